/*
 * Defines the RowScope content that shows the text 确定 at 18 sp.
 * ComposableSingletonsForgetPasswordKt.lambda_1 wraps it so every caller shares one instance.
 */
package com.quatetix.qingbeisen.ui.pages.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val ComposableSingletonsForgetPasswordKt1: @Composable RowScope.() -> Unit = {
    Text(
        text = "确定",
        fontSize = 18.sp,
    )
}
