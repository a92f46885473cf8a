/*
 * Holds a private sample that renders ExpertThinkTank with an empty value list.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable

/**
 * 组合
 */
private object ExpertThinkTankComposables {
    private val expertThinkTankSample = @Composable {
        ExpertThinkTank(value = emptyList())
    }
}
