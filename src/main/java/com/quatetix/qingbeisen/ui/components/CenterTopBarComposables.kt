/*
 * Holds private composable samples for CenterTopBar: one with a title and white colors, plus an
 * empty lambda typed as RowScope content.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * 组合
 */
object CenterTopBarComposables {
    private val centerTopBarTitleSample = @Composable {
        CenterTopBar(title = "标题", colors = CenterTopBarDefaults.whiteColors())
    }

    private val centerTopBarSlotSample: @Composable RowScope.() -> Unit = {}
}
