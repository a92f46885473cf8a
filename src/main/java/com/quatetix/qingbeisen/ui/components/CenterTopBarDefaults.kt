/*
 * Holds three TopAppBarColors presets. Going by the transparent preset's note, the first argument
 * is the title color and the second is the background.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.ui.graphics.Color

import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.colorTheme

object CenterTopBarDefaults {
    fun whiteColors(): TopAppBarColors {
        return TopAppBarColors(color333333, Color.White)
    }

    fun themeColors(): TopAppBarColors = TopAppBarColors(Color.White, colorTheme)

    /** 透明底、深色标题 */
    val qingbeisenTopAppBarColorsTransparent = TopAppBarColors(color333333, Color.Transparent)
}
