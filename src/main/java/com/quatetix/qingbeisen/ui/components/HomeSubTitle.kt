/*
 * Draws a section header row with a bold title on the left and a tappable "更多" label plus a gray
 * right-arrow pushed to the far right, calling onClick when the label is tapped.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color666666

@Composable
fun HomeSubTitle(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, so the 20dp vertical padding is added inside whatever
    // size or background the caller sets.
    Row(
        modifier = modifier
            .padding(vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            title, style = TextStyle(
                color = color333333, fontSize = 18.sp, fontWeight = FontWeight.Bold
            )
        )
        // The weighted spacer takes all leftover width, which pins the label and arrow to the end
        // of the row however long the title is.
        Spacer(modifier = Modifier.weight(1f))
        // Only this label carries the click handler, so taps on the arrow or the title do not call
        // onClick.
        Text(
            "更多",
            modifier = Modifier.clickable { onClick() },
            color = color666666,
            fontSize = 14.sp
        )
        // A null contentDescription makes screen readers skip the arrow. Only its width is fixed,
        // at 6dp.
        Image(
            painterResource(R.drawable.ic_arrow_right_gray),
            contentDescription = null,
            Modifier
                .padding(start = 6.dp)
                .width(6.dp)
        )
    }
}
