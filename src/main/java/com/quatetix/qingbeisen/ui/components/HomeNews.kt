package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.quatetix.qingbeisen.NavPreview

@Preview
@Composable
fun HomeNewsPreview() {
    NavPreview {
        // Two articles, so the preview shows more than a single entry.
        HomeNews(articleList = listOf(Article(title = "国庆节就应该降低降低", content = "属实有点忍不住了"),Article(title = "国庆节就应该降低降低", content = "属实有点忍不住了")))
    }
}
