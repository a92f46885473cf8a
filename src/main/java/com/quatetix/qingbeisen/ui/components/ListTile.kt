/*
 * Draws one full-width, 50dp-high white row with 8dp rounded corners. The row holds a 20dp icon,
 * the title in 14sp dark text, and a 12dp grey right arrow pushed to the far end. A tap anywhere
 * on the row, including its side padding, calls onClickListener.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.ui.theme.color333333

/**
 * 列表行：左侧图标 + 标题 + 右侧箭头，整行可点击
 */
@Composable
fun ListTile(
    modifier: Modifier = Modifier,
    @DrawableRes leftIcon: Int,
    titleText: String,
    onClickListener: () -> Unit,
) {
    // clip comes before background and clickable, so both the white fill and the press ripple
    // follow the rounded corners. clickable comes before padding, so the 15dp side margins are
    // part of the touch area too. fillMaxWidth and the fixed height apply on top of whatever
    // modifier the caller passes.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .clickable(onClick = onClickListener)
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both images are decorative and carry no content description, so accessibility services
        // only read the title.
        Image(
            painter = painterResource(leftIcon),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Text(
            text = titleText,
            modifier = Modifier.padding(start = 10.dp),
            style = TextStyle(color = color333333, fontSize = 14.sp)
        )
        // The spacer takes all leftover width, which keeps the arrow at the right edge however
        // short the title is.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.ic_arrow_right_gray),
            contentDescription = null,
            modifier = Modifier.size(12.dp)
        )
    }
}
