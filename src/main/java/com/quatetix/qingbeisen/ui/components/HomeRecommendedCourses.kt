package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.quatetix.qingbeisen.ui.theme.colorF5

@Preview
@Composable
fun HomeRecommendedCoursesPreview() {
    // homeRecommendedCourses is called in the LazyColumn content block, so the preview needs this
    // column around it.
    LazyColumn(modifier = Modifier
        .width(375.dp)
        .background(colorF5)) {
        // An empty list previews the section with no courses.
        homeRecommendedCourses(mutableListOf(), {})
    }
}
