/*
 * Shows an optional label, the current count and a small round "+" button in one vertically
 * centred row. Only the circle is clickable. It just reports the tap through onClick: the count
 * shown changes only when the caller passes a new num back in.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.colorTheme

/**
 * 数量操作按钮：文字 + 当前数量 + “+”按钮，点击“+”回调 onClick
 */
@Composable
fun OperationButton(
    modifier: Modifier = Modifier,
    text: String,
    num: Int,
    onClick: () -> Unit,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // An empty text drops the label entirely, so no blank space is left before the number.
        if (text.isNotEmpty()) {
            Text(text = text, style = TextStyle(color = color333333, fontSize = 12.sp))
        }
        // The count is printed as given, including zero or negative values. Its 8dp side padding
        // separates it from the label and the button.
        Text(
            text = num.toString(),
            modifier = Modifier.padding(horizontal = 8.dp),
            style = TextStyle(color = color333333, fontSize = 14.sp)
        )
        // The 20dp circle is clipped before clickable, so the press ripple stays round. The 1dp
        // theme-coloured border matches the colour of the "+" glyph.
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .border(1.dp, colorTheme, CircleShape)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "+", style = TextStyle(color = colorTheme, fontSize = 14.sp))
        }
    }
}
