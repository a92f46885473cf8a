/*
 * One composable lambda renders StudyCase with a new, empty mutable list.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable

/**
 * 提供给ComposableSingletons使用
 */
val studyCaseLambda1 = @Composable {
    StudyCase(arrayListOf())
}
