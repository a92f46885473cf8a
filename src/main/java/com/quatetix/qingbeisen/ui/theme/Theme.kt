/*
 * Wraps content in MaterialTheme with one light palette built from the Color.kt constants, so
 * MaterialTheme.colors inside always returns these values; no dark palette exists.
 */
package com.quatetix.qingbeisen.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val LightColorPalette = lightColors(
    primary = colorTheme,
    primaryVariant = colorTheme,
    secondary = colorTheme,
    background = Color.White,
    surface = Color.White,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = color333333,
    onSurface = color333333,
)

@Composable
fun QingbeisenTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = LightColorPalette,
        content = content
    )
}
