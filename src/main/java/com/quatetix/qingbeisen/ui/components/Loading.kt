/*
 * Shows a blocking progress dialog driven by a view model's loading flag: an 80 dp, 60% opaque
 * black rounded box with a white spinner in the middle.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.base.BaseViewModel

/**
 * 加载弹窗：viewModel.loading 为 true 时显示
 */
@Composable
fun LoadingComponent(viewModel: BaseViewModel) {
    if (viewModel.loading.value) {
        // Back press and outside taps are disabled, and onDismissRequest does nothing, so the user
        // cannot close the dialog. It goes away only when the flag turns false and the dialog
        // leaves composition.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = Color.White)
            }
        }
    }
}

@Preview
@Composable
fun LoadingPreview() {
    NavPreview {
        CircularProgressIndicator()
    }
}
