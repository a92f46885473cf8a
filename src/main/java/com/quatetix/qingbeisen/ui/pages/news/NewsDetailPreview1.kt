/*
 * Previews the news detail page at a fixed width, without the NavPreview wrapper.
 */
package com.quatetix.qingbeisen.ui.pages.news

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * 新闻详情页预览1
 */
@Preview
@Composable
fun NewsDetailPreview1() {
    // The width is pinned to 357 dp so the preview has a fixed layout size.
    NewsDetailPage(
        modifier = Modifier
            .width(357.dp),
        ""
    )
}
