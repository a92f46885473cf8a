/*
 * Shows a row of three pill-shaped tabs over a TopCorner backdrop and highlights the tab whose
 * index equals the view model's tabSelectedPosition. The index is the only state, and it lives in
 * the view model. Tapping a tab writes its index there first and then calls onSelected, so the
 * caller sees the new value. The preview renders the row with a Hilt-provided view model.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.viewmodel.HomeViewModel

@Composable
fun HomeListTab(
    viewModel: HomeViewModel,
    onSelected: () -> Unit,
) {
    val context = LocalContext.current
    // The order of these labels sets the index stored in tabSelectedPosition, so 0 is the first
    // label and 2 is the last.
    val list = listOf("最新课程", "热门课程", "导师推荐")
    val selectedStyle = TextStyle(color = Color(0xFFFFFFFF), fontSize = 18.sp, fontWeight = FontWeight.Bold)
    val unselectedStyle = TextStyle(color = color333333, fontSize = 18.sp, fontWeight = FontWeight.Normal)
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart
    ) {
        // TopCorner is declared first in the Box, so it is drawn behind the tab row and fills the
        // top 70 dp.
        TopCorner(Modifier.height(70.dp))
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // position runs from 0 until list.size, so for three labels it takes 0, 1 and 2; a
                // stored index outside that range leaves every tab unselected.
                repeat(list.size) { position ->
                    Box(
                        Modifier.run {
                            // Both branches share size, clip and click; only the selected tab adds
                            // the colorTheme fill, and clipping before background rounds that fill
                            // to 18 dp, half of the 36 dp height, giving a full pill.
                            if (position == viewModel.tabSelectedPosition.intValue){
                                this.width(110.dp).height(36.dp)
                                    .clip(RoundedCornerShape(18.dp))
                                    .background(colorTheme)
                                    .clickable(onClick = {
                                        viewModel.tabSelectedPosition.intValue = position
                                        onSelected()
                                    })
                            }else{
                                // Tapping the tab that is already selected writes the same index
                                // again and still calls onSelected.
                                this.width(110.dp).height(36.dp)
                                    .clip(RoundedCornerShape(18.dp))
                                    .clickable(onClick = {
                                        viewModel.tabSelectedPosition.intValue = position
                                        onSelected()
                                    })
                            }
                        },
                        contentAlignment = Alignment.Center) {
                        // The text style uses the same index check as the modifier: white bold
                        // text on the themed pill, color333333 normal text otherwise, both at 18
                        // sp.
                        Text(
                            text = list[position],
                            style = if (position == viewModel.tabSelectedPosition.intValue) selectedStyle else unselectedStyle
                        )
                    }
                }
            }
            // Adds 22 dp of empty space below the tab row inside the Column.
            Spacer(Modifier.height(22.dp))
        }
    }
}

@Preview
@Composable
fun HomeListTabPreview() {
    QingbeisenTheme {
        // onSelected does nothing here, so a tap in the preview only moves the highlight.
        HomeListTab(viewModel = hiltViewModel(), onSelected = {})
    }
}
