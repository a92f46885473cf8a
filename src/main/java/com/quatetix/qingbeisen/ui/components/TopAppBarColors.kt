/*
 * Pairs the title content color and container color for a top app bar.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.ui.graphics.Color

data class TopAppBarColors(
    val titleContentColor: Color,
    val containerColor: Color
)
