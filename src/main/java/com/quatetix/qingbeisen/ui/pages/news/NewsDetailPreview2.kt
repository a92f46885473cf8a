/*
 * Previews the same detail page as preview 1, but wrapped in NavPreview.
 */
package com.quatetix.qingbeisen.ui.pages.news

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.quatetix.qingbeisen.NavPreview

/**
 * 新闻详情页预览2
 */
@Preview
@Composable
fun NewsDetailPreview2() {
    // Calling preview 1 reuses its arguments instead of duplicating them.
    NavPreview { NewsDetailPreview1() }
}
