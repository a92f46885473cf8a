package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.ui.theme.colorTheme

// Two-tab header; the tab at `position` is drawn bold with an underline indicator.
@Composable
private fun TabLayout(modifier: Modifier, position: Int, onClick: (Int) -> Unit) {
    Row(
        modifier = modifier
            .height(44.dp)
            .fillMaxWidth()
            .background(colorTheme),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both tabs take weight 1f, so they split the width left after the 0.5dp divider equally.
        // The click reports index 0 but keeps no state: bold text and the indicator move only when
        // the caller passes a new position. A position other than 0 or 1 highlights neither tab.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable { onClick.invoke(0) },
            contentAlignment = Alignment.TopStart) {
            Text(
                text = "研学详情",
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    fontSize = 18.sp,
                    color = Color.White,
                    fontWeight = if (position == 0) {
                        FontWeight.Bold
                    } else {
                        FontWeight.Normal
                    }
                )
            )
            if (position == 0) {
                // Padding before background lifts the 22×2dp indicator 5dp above the tab's bottom
                // edge instead of drawing over it.
                Box(
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .width(22.dp)
                        .height(2.dp)
                        .background(color = Color.White)
                        .align(Alignment.BottomCenter)
                )
            }
        }
        // Padding comes before background, so the white divider is drawn only in the inset area,
        // leaving 10dp clear at top and bottom; swapping them would paint the full 44dp height.
        Box(
            modifier = Modifier
                .width(0.5.dp)
                .fillMaxHeight()
                .padding(vertical = 10.dp)
                .background(Color.White)
        )
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable { onClick.invoke(1) },
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "机构简介",
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    fontSize = 18.sp,
                    color = Color.White,
                    fontWeight = if (position == 1) {
                        FontWeight.Bold
                    } else {
                        FontWeight.Normal
                    }
                )
            )
            if (position == 1) {
                Box(
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .width(22.dp)
                        .height(2.dp)
                        .background(color = Color.White)
                        .align(Alignment.BottomCenter)
                )
            }
        }
    }
}
