/*
 * Declares the app's Compose colours as top-level constants: opaque literals, plus colorTheme10
 * and colorTheme50, which keep colorTheme's RGB and change only its alpha to 0.1 and 0.5.
 */
package com.quatetix.qingbeisen.ui.theme

import androidx.compose.ui.graphics.Color

/** 主题色 */
val colorTheme = Color(0xFF1E9E6A)

/** 主题色 10% */
val colorTheme10 = colorTheme.copy(alpha = 0.1f)

/** 主题色 50% */
val colorTheme50 = colorTheme.copy(alpha = 0.5f)

/** 主题色下的浅色底 */
val colorUnderTheme = Color(0xFFE8F5EF)

/** 价格红 */
val colorPriceRed = Color(0xFFF23030)

val colorTransparent = Color.Transparent

/**
 * Neutral shades, each named after its own hex RGB digits.
 */
val color333333 = Color(0xFF333333)
val color666666 = Color(0xFF666666)
val color999999 = Color(0xFF999999)
val colorCCCCCC = Color(0xFFCCCCCC)
val colorEEEEEE = Color(0xFFEEEEEE)
val colorF1 = Color(0xFFF1F1F1)
val colorF5 = Color(0xFFF5F5F5)
val colorFE = Color(0xFFFEFEFE)
val color2A = Color(0xFF2A2A2A)
val color4A = Color(0xFF4A4A4A)
val color8C = Color(0xFF8C8C8C)
