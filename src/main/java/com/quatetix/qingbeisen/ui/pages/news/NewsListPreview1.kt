/*
 * Previews the news list page with a fixed sample title and id.
 */
package com.quatetix.qingbeisen.ui.pages.news

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * 新闻列表页预览1
 */
@Preview
@Composable
fun NewsListPreview1() {
    NewsListPage(title = "新闻信息", id = "01")
}
