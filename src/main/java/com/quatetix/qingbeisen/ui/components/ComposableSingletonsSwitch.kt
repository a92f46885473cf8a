/*
 * One composable lambda renders CustomSwitch checked, ignoring any change request.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable

/**
 * 提供给ComposableSingletons使用
 */
val switchLambda1 = @Composable {
    CustomSwitch(checked = true, onCheckedChange = {})
}
