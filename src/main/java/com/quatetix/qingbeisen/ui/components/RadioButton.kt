/*
 * Draws a selectable option: a small circular indicator followed by a text label, laid out in a
 * row that can be tapped. The indicator and its inner dot share one colour, picked from the
 * enabled flag, while tapping depends only on whether onClick is null. A preview shows one
 * selected and one unselected option inside the app theme.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorTheme

@Composable
fun CustomRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    textStyle: TextStyle = TextStyle(
        color = color333333,
        fontSize = 14.sp
    ),
) {
    // Enabled only changes this colour: the theme colour when true, grey when false.
    val circleColor = if (enabled) colorTheme else color999999
    // Clipping comes before clickable, so the ripple stays inside the circle shape. Padding comes
    // after it, so the 6dp side padding is part of the tap area. With a null onClick, clickable is
    // disabled and the lambda never runs.
    Row(
        modifier = modifier
            .clip(CircleShape)
            .clickable(
                enabled = onClick != null,
                onClick = { onClick?.invoke() }
            )
            .padding(horizontal = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The outer ring is 12dp with a 0.5dp border, and it stays visible whether or not the
        // option is selected.
        Box(
            modifier = Modifier
                .size(12.dp)
                .border(
                    0.5.dp, circleColor,
                    CircleShape
                )
        ) {
            // When selected, a 7dp filled dot is centred in the 12dp ring, which leaves a (12 − 7)
            // / 2 = 2.5dp gap on each side.
            if (selected) {
                Box(
                    Modifier
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(circleColor)
                        .align(Alignment.Center)
                )
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
        Text(text, style = textStyle)
    }
}


/**
 * Preview only, drawn on a fixed 360×640dp surface with a light background.
 */
@Preview(showSystemUi = true)
@Composable
fun RadioButtonPreview() {
    QingbeisenTheme {
        Surface(
            modifier = Modifier.size(360.dp, 640.dp),
            color = Color(android.graphics.Color.parseColor("#f7f6fa"))
        ) {
            CustomRadioButton(selected = true, onClick = { }, text = "辅助服务智能账单解析")
            CustomRadioButton(selected = false, onClick = { }, text = "今日账单内容汇总")
        }
    }
}
