package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.quatetix.qingbeisen.NavPreview

@Preview
@Composable
fun HomeTopBarPreview() {
    NavPreview {
        // Plain Modifier and no-op callbacks, since the preview only needs the layout.
        HomeTopBar(Modifier, {}) {}
    }
}
