/*
 * Draws a bottom navigation bar by stacking a white, shadowed background strip under a row of
 * tappable items, each a circular icon with a caption below it. HomeBottomBar turns each entry of
 * items into one BottomBarItem. It marks the entry whose index equals currentPosition as selected
 * and reports taps by index through onClickItemListener. It keeps no selection state of its own,
 * so the caller must pass the new currentPosition for the highlight to move.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorTheme

/**
 * Each Triple is read as label, selected icon resource id, unselected icon resource id; a
 * currentPosition outside the list's indices leaves every item unselected.
 */
@Composable
fun HomeBottomBar(modifier: Modifier = Modifier, items:List<Triple<String, Int, Int>>, currentPosition: Int, onClickItemListener:(Int)-> Unit) {
//    Box（）可以将不同组件内容层叠在一起，Column是底栏背景，位于最底层，Row中的BottomBarItem是浮在表面上的按钮，位于最顶层。
    Box(
        modifier = modifier, contentAlignment = Alignment.BottomCenter ){
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(elevation = 3.dp)
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // The strip is 50dp tall plus the navigation bar inset, so the white background
            // reaches the screen bottom while the items stay above the system bar.
            Spacer(modifier = Modifier.height(50.dp))
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
        // Declared after the Column, so the Row is drawn on top of the background strip.
        Row(
            modifier = Modifier
                .navigationBarsPadding()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            items.forEachIndexed { index, item ->
                BottomBarItem(
                    selectedIcon = item.second,
                    unSelectedIcon = item.third,
                    text = item.first,
                    selected = index == currentPosition,
                    onClickListener = { onClickItemListener(index) })
            }
        }
    }

}

@Composable
fun RowScope.BottomBarItem(
    selectedIcon: Int,
    unSelectedIcon: Int,
    text: String,
    selected: Boolean,
    onClickListener: ()-> Unit
) {
    // One interaction source is shared by the whole cell and the inner circle, so a press anywhere
    // in the cell shows the ripple only on the circle; the outer clickable passes a null
    // indication.
    val indicationSource= remember {
        MutableInteractionSource()
    }
    // weight(1f) gives every item an equal share of the row's width.
    Box(
        modifier = Modifier
            .weight(1f)
            .zIndex(10f)
            .clickable(indicationSource, null, onClick = onClickListener),
        contentAlignment = Alignment.TopCenter){
        // Only the selected item's 48dp circle is filled white; both states clip to a circle so
        // the ripple stays round.
        Box(modifier = (if(selected){
            Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(Color.White)
        } else Modifier
            .size(48.dp)
            .clip(CircleShape))
            .clickable(
                indicationSource,
                LocalIndication.current,
                onClick = onClickListener
            ), contentAlignment = Alignment.Center){
            // The 28dp icon is centred in the 48dp circle, leaving 10dp on each side.
            Image(
                painter = painterResource(id = if (selected) selectedIcon else unSelectedIcon),
                contentDescription = null,
                modifier = Modifier.size(28.dp)
            )
        }
        // A top padding of 41dp starts the caption 7dp above the circle's 48dp lower edge, so the
        // two overlap slightly.
        Text(
            text = text,
            modifier = Modifier.padding(top = 41.dp),
            style = TextStyle(
                color = if (selected) colorTheme else color999999,
                fontSize = 10.sp,
                fontWeight = FontWeight.W400
            )
        )
    }
}

@Preview
@Composable
fun HomeBottomBarPreview() {
    QingbeisenTheme {

    }
}
