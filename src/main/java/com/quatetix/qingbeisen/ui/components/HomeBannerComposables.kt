/*
 * Holds a private sample that renders HomeBanner with no items, a fixed 375 dp width and an empty
 * click listener.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 组合
 */
private object HomeBannerComposables {
    private val homeBannerSample = @Composable {
        HomeBanner(items = arrayListOf(), modifier = Modifier.width(375.dp), onClickListener = {})
    }
}
