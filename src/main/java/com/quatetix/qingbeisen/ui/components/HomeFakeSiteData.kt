/*
 * Renders a list of FeatureEntity records as a wrapping grid of fixed-size white cards, each with
 * an icon, a bold number followed by "+" and a unit, and a caption beneath. HomeFakeSiteData
 * derives each card's corner radii from its index, as if the grid had two columns, then passes the
 * entity's text fields to FakeSiteDataItem. FakeSiteDataItem places its five children relative to
 * the icon with ConstraintLayout references. The preview wraps an empty theme block.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.quatetix.qingbeisen.entity.FeatureEntity
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color666666

/**
 *     desc   : 虚假的数据
 */
@Composable
fun HomeFakeSiteData(
    value: List<FeatureEntity>,
    modifier: Modifier = Modifier
) {
    FlowRow(
        modifier = modifier.padding(horizontal = 14.5.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        val size = value.size
        value.forEachIndexed { index, featureEntity ->
            val firstLine = (index == 0 || index == 1)
            // Even indices are treated as the left column, so the rounding only matches the layout
            // when FlowRow actually places two cards per row.
            val leftColumn = (index % 2 == 0)
            // With an even count the last two indices form the bottom row; with an odd count only
            // the final index does. For example, size 5 marks only index 4, which is even and so
            // left, giving it a 16dp bottomStart; size 4 marks indices 2 and 3.
            val lastLine = if (size % 2 == 0) {
                (index == size - 1 || index == size - 2)
            } else {
                index == size - 1
            }
            // Outer corners of the two-column grid get the larger radius
            val topStart = if (firstLine && leftColumn) 16.dp else 8.dp
            val topEnd = if (firstLine && !leftColumn) 16.dp else 8.dp
            val bottomStart = if (lastLine && leftColumn) 16.dp else 8.dp
            val bottomEnd = if (lastLine && !leftColumn) 16.dp else 8.dp
            // With a single item, index 0 is both first and last row in the left column, so
            // topStart and bottomStart are 16dp.
            val shape = RoundedCornerShape(
                topStart = topStart, topEnd = topEnd,
                bottomEnd = bottomEnd, bottomStart = bottomStart
            )
            // Null fields become empty strings: summary is shown as the number, content as the
            // unit and title as the caption.
            FakeSiteDataItem(
                shape = shape,
                icon = featureEntity.thumbnail ?: "",
                number = featureEntity.summary ?: "",
                unitStr = featureEntity.content ?: "",
                descStr = featureEntity.title ?: "",
            )
        }
    }
}

@Composable
fun FakeSiteDataItem(
    shape: RoundedCornerShape,
    icon: String,
    number: String,
    unitStr: String,
    descStr: String
) {
    // Shadow is applied before clip so it is drawn outside the clipped area, and clipping with the
    // same shape makes the white background follow the rounded corners.
    ConstraintLayout(
        modifier = Modifier
            .width(170.dp)
            .height(70.dp)
            .shadow(3.dp, shape)
            .clip(shape)
            .background(Color.White)
    ) {
        // One reference for each of the five children.
        val (img, num, plus, unit, desc) = createRefs()
        ImageView(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .constrainAs(img) {
                    top.linkTo(parent.top, 15.dp)
                    // The 15dp top and bottom margins in a 70dp card leave exactly 40dp, matching
                    // the icon size: 15 + 40 + 15 = 70.
                    bottom.linkTo(parent.bottom, 15.dp)
                    start.linkTo(parent.start, 15.dp)
                },
            url = icon,
            size = 40.dp
        )
        Text(
            modifier = Modifier.constrainAs(num) {
                start.linkTo(img.end, 15.dp)
                // The number is aligned to the icon's top and the caption to its bottom, so both
                // text lines stay within the icon's 40dp height.
                top.linkTo(img.top)
            },
            text = number,
            style = TextStyle(
                color = color333333,
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
        Text(
            modifier = Modifier.constrainAs(plus) {
                start.linkTo(num.end)
                // "+" shares the number's top edge, while the unit shares its bottom edge.
                top.linkTo(num.top)
            },
            text = "+",
            style = TextStyle(
                color = color333333,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
        Text(
            modifier = Modifier.constrainAs(unit) {
                start.linkTo(plus.end)
                bottom.linkTo(num.bottom)
            },
            text = unitStr,
            style = TextStyle(
                color = color333333,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
        Text(
            modifier = Modifier.constrainAs(desc) {
                start.linkTo(num.start)
                bottom.linkTo(img.bottom)
            },
            text = descStr,
            style = TextStyle(
                color = color666666,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}

@Preview
@Composable
fun HomeFakeSiteDataPreview() {
    // The theme body is empty, so the preview shows no cards.
    QingbeisenTheme {

    }
}
