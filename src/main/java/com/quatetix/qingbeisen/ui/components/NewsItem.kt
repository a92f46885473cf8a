/*
 * Renders one news entry as a fixed-size white card, with a cropped thumbnail on the left and a
 * text column on the right holding the title, summary and creation time. The whole card calls
 * onClick when tapped, and a null title, summary or time shows as empty text.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatetix.qingbeisen.entity.NewsEntity
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color666666

@Composable
fun NewsItem(modifier: Modifier = Modifier, item: NewsEntity, onClick: () -> Unit) {
    // The caller's modifier comes first and the card styling is appended. Padding comes before
    // width, so the card takes 15 + 345 + 15 = 375dp across. Clip comes after shadow, so the
    // shadow still draws, and before background and clickable, so the fill and the ripple stay
    // inside the rounded corners.
    val modifier = modifier
        .padding(horizontal = 15.dp)
        .width(345.dp).height(95.dp)
        .shadow(3.dp, shape = RoundedCornerShape(8.dp))
        .clip(shape = RoundedCornerShape(8.dp))
        .background(Color.White)
        .clickable { onClick() }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // 75dp of height plus 10dp of padding on each side gives 95dp, exactly the card
            // height. Across, the thumbnail takes 120dp.
            ImageView(
                modifier = Modifier
                    .padding(10.dp)
                    .width(100.dp).height(75.dp)
                    .clip(RoundedCornerShape(5.dp)),
                url = item.thumbnail,
                contentScale = ContentScale.Crop
            )
            // weight(1f) gives the column the 345 - 120 = 225dp left in the row. The end padding
            // leaves 215dp for text, and the vertical padding leaves 79dp of height.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 8.dp)
                    .padding(end = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.title ?: "",
                    style = TextStyle(color = color333333, fontSize = 16.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // weight(1f) lets the summary fill the column height left after the title, which
                // pushes the time to the bottom.
                Text(
                    text = item.summary ?: "",
                    style = TextStyle(color = color666666, fontSize = 12.sp),
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // Aligned to the end, so the time sits at the right edge of the column.
                Text(
                    text = item.createTime ?: "",
                    style = TextStyle(color = color666666, fontSize = 12.sp),
                    modifier = Modifier.align(Alignment.End)
                )
            }
        }
    }
}
