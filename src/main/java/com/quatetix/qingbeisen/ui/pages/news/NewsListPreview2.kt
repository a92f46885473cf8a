/*
 * Shows the list preview from preview 1 inside NavPreview.
 */
package com.quatetix.qingbeisen.ui.pages.news

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.quatetix.qingbeisen.NavPreview

/**
 * 新闻列表页预览2
 */
@Preview
@Composable
fun NewsListPreview2() {
    // Delegating keeps both list previews on the same title and id.
    NavPreview { NewsListPreview1() }
}
