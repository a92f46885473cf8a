/*
 * Shows the study-category sample preview inside QingbeisenTheme, so the themed styling applies to
 * it.
 */
package com.quatetix.qingbeisen.ui.pages.category

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme

@Preview
@Composable
fun CategoryThemedPreview() {
    QingbeisenTheme {
        CategoryPreviewContent()
    }
}
