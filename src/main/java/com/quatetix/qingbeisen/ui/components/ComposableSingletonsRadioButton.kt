/*
 * One composable lambda calls CustomRadioButton as selected, with an empty click handler.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable

/**
 * 提供给ComposableSingletons使用
 */
val radioButtonLambda1 =  @Composable {
    CustomRadioButton(selected = true, onClick = {}, text = "儿童")
}
