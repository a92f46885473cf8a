/*
 * Builds the home screen's top bar: a white column that starts below the status bar and holds a 70
 * dp row. The row has the current city name on the left and caller-supplied actions on the right.
 * Tapping the city opens a dropdown of the cities from the shared view model. Picking one stores
 * it in the view model, notifies the caller through onChangeCity and closes the menu. Whether the
 * menu is open is kept locally with remember, while the city list and the selected city are read
 * from the view model on each composition.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.ui.theme.color333333 as Color333333
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.viewmodel.LocalViewModel
import com.quatetix.qingbeisen.NavPreview

@Composable
fun HomeTopBar(
    modifier: Modifier = Modifier,
    onChangeCity: () -> Unit,
    onActionContent: @Composable RowScope.() -> Unit,
) {
    val viewModel = LocalViewModel.current
    var expandedState by remember {
        mutableStateOf(false)
    }
    // Read during composition, outside the menu, so the dropdown lists whatever the view model
    // returns at that time.
    val cityList = viewModel.getCityList().value
    Column(
        modifier = modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty spacer whose only size is the status bar inset, so the 70 dp bar starts below
        // the system status bar.
        Spacer(modifier = Modifier.statusBarsPadding())
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp),
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping the current city name opens the city picker
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .clickable {
                            expandedState = true
                        }
                ) {
                    Text(
                        text = viewModel.getCity().value?.dictName ?: "", style = TextStyle(
                            color = Color333333,
                            fontSize = 21.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_triangle),
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .width(10.dp),
                        contentDescription = null
                    )
                    // The menu is declared inside the clickable city row, so it is anchored to
                    // that row and opens at the city name.
                    DropdownMenu(
                        expanded = expandedState,
                        onDismissRequest = { expandedState = false }) {
                        // Each city becomes one 30 dp item with no content padding. The click
                        // stores the city before calling onChangeCity, so the callback runs after
                        // the view model has been given the new city.
                        cityList.map { cityEntity ->
                            DropdownMenuItem(
                                onClick = {
                                    viewModel.setCity(cityEntity)
                                    onChangeCity()
                                    expandedState = false
                                },
                                modifier = Modifier.height(30.dp),
                                contentPadding = PaddingValues(0.dp)
                            ) {
                                Text(text = cityEntity.dictName ?: "")
                            }
                        }
                    }
                }
                // Takes the free width so the action content sits at the right end of the bar.
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    // Caller-supplied actions are laid out in a row with 20 dp between each.
                    onActionContent()
                }
            }
        }
    }
}

@Preview
@Composable
fun HomeTopBarPreview() {
    NavPreview {
        HomeTopBar(Modifier, {}) {}
    }
}
