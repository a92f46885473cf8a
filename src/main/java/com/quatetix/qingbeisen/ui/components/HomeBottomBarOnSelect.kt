/*
 * Provides a private HomeBottomBar sample with no items, current position zero and a file-level
 * selection callback.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable

/**
 * A callback that does nothing, passed as the item click listener; it ignores the index it
 * receives.
 */
private val HomeBottomBarOnSelect : (Int) -> Unit = {}

/**
 * 组合
 */
internal object HomeBottomBarComposables {
    private val homeBottomBarSample = @Composable {
        HomeBottomBar(items = listOf(), currentPosition = 0, onClickItemListener = HomeBottomBarOnSelect)
    }
}
