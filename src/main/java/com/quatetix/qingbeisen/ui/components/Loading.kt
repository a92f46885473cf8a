package com.quatetix.qingbeisen.ui.components

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.quatetix.qingbeisen.NavPreview

@Preview
@Composable
fun LoadingPreview() {
    NavPreview {
        // No progress value is passed, so the indicator spins indeterminately.
        CircularProgressIndicator()
    }
}
