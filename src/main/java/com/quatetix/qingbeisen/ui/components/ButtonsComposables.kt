/*
 * Holds a private composable sample that shows HalfOutlinedButton with a fixed label and a click
 * handler that does nothing.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable

/**
 * 组合
 */
private object ButtonsComposables {
    private val halfOutlinedButtonSample = @Composable {
        HalfOutlinedButton(content = "按钮", onClick = {})
    }
}
