/*
 * Adds a recommended-courses section to a lazy list: a subtitle header whose tap is handed to the
 * caller, followed by one card per course. Each card shows the course's first image, its subject,
 * school and view count, and it navigates to the course detail route when tapped. The section is a
 * LazyListScope extension, so it has to be called inside a lazy list builder such as the
 * LazyColumn in the preview.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.StudyListEntity
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color666666
import androidx.compose.foundation.lazy.LazyColumn
import com.quatetix.qingbeisen.ui.theme.colorF5

fun LazyListScope.homeRecommendedCourses(items: List<StudyListEntity>, onClick: () -> Unit) {
    item {
        HomeSubTitle(
            "最新研学课程推荐",
            modifier = Modifier.padding(horizontal = 15.dp),
            onClick = onClick
        )
    }
    // Each course becomes its own lazy item, and its position is passed along so that only the
    // first card drops the top gap.
    items.forEachIndexed { index, item ->
        item {
            ItemStudy(index, item)
        }
    }
}
@Composable
private fun ItemStudy(index: Int, item: StudyListEntity) {
    val navController= NavCompositionLocal.LocalNavController.current
    // Padding comes before shadow, clip, background and clickable, so the 15 dp gap sits outside
    // the card and is not tappable. The 282 dp height includes that gap, which makes the first
    // card 282 dp tall and every later card 267 dp.
    Column(
        Modifier
            .width(345.dp)
            .height(282.dp)
            .padding(top = if (index == 0) 0.dp else 15.dp)
            .shadow(3.dp, shape = RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .clickable {
                RoutePath.simpleNavigate(navController, RoutePath.STUDY_DETAIL(item.id))
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image field may hold several comma-separated URLs; only the first is shown
        ImageView(
            modifier = Modifier
                .fillMaxWidth()
                .height(215.dp),
            url = item.image?.split(",")?.firstOrNull() ?: "",
            contentScale = ContentScale.Crop,
        )
        // Fills the height left under the 215 dp image: 67 dp on the first card and 52 dp on later
        // ones. The subject line and the info row are spread evenly across that space.
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                item.subjectName.toString(),
                style = TextStyle(color = color333333, fontSize = 14.sp),
            )
            Row(
                Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = painterResource(id = R.drawable.ic_school), contentDescription =null, modifier = Modifier.size(12.dp))
                Text(
                    item.schoolName.toString(),
                    style = TextStyle(color = color666666, fontSize = 12.sp),
                    modifier = Modifier.padding(start = 4.dp)
                )
                // Pushes the view count to the right end of the row, away from the school name.
                Spacer(modifier = Modifier.weight(1f))
                Image(painterResource(id = R.drawable.ic_views), null, Modifier.size(12.dp))
                Text(
                    item.seeNum.toString(),
                    style = TextStyle(color = color666666, fontSize = 12.sp),
                    modifier = Modifier.padding(start = 4.dp)
                )
            }
        }
    }
}

@Preview
@Composable
fun HomeRecommendedCoursesPreview() {
    LazyColumn(modifier = Modifier
        .width(375.dp)
        .background(colorF5)) {
        // An empty list is passed, so the preview shows only the section header.
        homeRecommendedCourses(mutableListOf(), {})
    }
}
