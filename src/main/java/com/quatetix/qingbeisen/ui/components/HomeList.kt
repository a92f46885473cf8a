/*
 * Builds the home screen's study list and the small tag label used beside it. homeList runs while
 * a lazy list is being declared and adds one keyed row per loaded paging entry; tapping a row
 * navigates to that entry's study detail route. TagItem draws a fixed-height label whose fill and
 * text colour depend on whether it is selected.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.StudyListEntity
import com.quatetix.qingbeisen.ui.pages.main.StudyListItem
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.colorTheme

/**
 * Index access goes through the paging items, so null placeholders for unloaded positions are
 * skipped and add no row until data arrives; ids must be unique, since the lazy list rejects
 * duplicate keys.
 */
fun LazyListScope.homeList(list: LazyPagingItems<StudyListEntity>, navController: NavController) {
    for (index in 0 until list.itemCount) {
        list[index]?.let { item ->
            item(
                key = item.id
            ) {
                // The 15dp bottom padding spaces consecutive rows.
                Box(
                    modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 15.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    StudyListItem(modifier = Modifier, item = item, onClick = {
                        RoutePath.simpleNavigate(navController, RoutePath.STUDY_DETAIL(item.id))
                    })
                }
            }
        }
    }
}

@Composable
fun TagItem(
    text: String,
    selected: Boolean
) {
    // White text is only readable on the filled background chosen below for the selected state,
    // and the unselected state keeps text in the theme colour on an outline.
    val textColor = TextStyle(
        color = if (selected) Color.White else colorTheme,
        fontSize = 10.sp,
        fontWeight = FontWeight.W300,
        platformStyle = PlatformTextStyle(
            includeFontPadding = false
        )
    )
    // Clipping precedes background so the fill takes the 2dp rounded corners.
    val modifier =
        Modifier
            .height(14.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(colorTheme)
            .padding(5.dp, 0.dp)
    // The unselected variant draws only a 0.5dp border, leaving the label transparent.
    val modifier2 =
        Modifier
            .height(14.dp)
            .border(width = 0.5.dp, color = colorTheme, RoundedCornerShape(2.dp))
            .padding(5.dp, 0.dp)
    Box(
        modifier = if (selected) {
            modifier
        } else {
            modifier2
        },
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, style = textColor)
    }
}

@Preview
@Composable
fun HomeListPreview() {
    // The empty content block shows only the theme wrapper.
    QingbeisenTheme {

    }
}
