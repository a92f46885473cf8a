/*
 * Draws a 24 dp round checkbox whose icon and accessibility text follow checked; a tap calls
 * onClick.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.quatetix.qingbeisen.R

/**
 * 协议勾选框：无状态，点击时回调 onClick，由调用方翻转 checked
 */
@Composable
fun AgreementSelect(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Modifier order matters here. size then clip keeps the ripple inside the circle, and padding
    // after clickable shrinks the icon to 16 dp while the whole 24 dp stays tappable.
    Image(
        painter = painterResource(if (checked) R.drawable.ic_checked_circle else R.drawable.ic_unchecked_circle),
        contentDescription = if (checked) "已同意" else "未同意",
        modifier = modifier
            .size(24.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(4.dp)
    )
}
