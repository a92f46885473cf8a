/*
 * Builds the points account screen: a themed header band, a card with the point name and balance,
 * a date selector, and a paged list of account records. The name and balance come from the shared
 * view model, and the records and the selected date come from the page's PointsViewModel. Tapping
 * the date opens ShowDateDialog. A confirmed pick stores the new date on the model and then
 * refreshes the collected paging items so the list loads again. PointItem draws one record as a
 * white rounded card.
 */
package com.quatetix.qingbeisen.ui.pages.points

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.http.response.GetAccountRecordPageRes
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.DatePicker
import com.quatetix.qingbeisen.ui.components.ListView
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.utils.TimeUtils
import com.quatetix.qingbeisen.viewmodel.PointsViewModel
import com.quatetix.qingbeisen.viewmodel.LocalViewModel
import java.util.Calendar

/**
 * 积分页面
 */
@Composable
fun PointsPage(
    modifier: Modifier = Modifier, model: PointsViewModel = viewModel()
) {
    // The composition-wide view model supplies the point name and balance shown in the card; the
    // page's own model only drives the date and the list.
    val globalModel = LocalViewModel.current
    val navController = NavCompositionLocal.LocalNavController.current
    // Plain `remember` keeps the dialog flag across recompositions only, so the dialog is closed
    // again whenever this composable enters composition anew.
    var datePickerShow by remember { mutableStateOf(false) }
    // One LazyPagingItems instance feeds the ListView and is also refreshed by the dialog's result
    // handler, so both must use this same value.
    val items = model.pagingDataFlow.collectAsLazyPagingItems()
    CustomScaffold(
        modifier = modifier,
        viewModel = model,
        topBar = {
            CenterTopBar(
                title = "积分账户",
                navigationIcon = R.drawable.ic_topbar_back_white,
                colors = CenterTopBarDefaults.themeColors(),
                onClickBackListener = { navController.popBackStack() },
            )
        }
    ) { app ->
        Box(
            Modifier
                .padding(app)
                .fillMaxWidth()
                .height(56.dp)
                .clip(
                    RoundedCornerShape(
                        topEnd = 0.dp,
                        topStart = 0.dp,
                        bottomStart = 8.dp,
                        bottomEnd = 8.dp
                    )
                )
                .background(colorTheme)
        )
        // Only the card row applies the scaffold padding `app`, so the card starts at the same top
        // offset as the 56dp band drawn just before this column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // The card has a fixed width of 345dp and is centred horizontally. `sizeToIntrinsics =
            // false` keeps the points_card image from changing that size, and FillWidth scales the
            // image to the row's width.
            Row(
                Modifier
                    .padding(app)
                    .padding(top = 9.dp)
                    .height(90.dp)
                    .width(345.dp)
                    .align(Alignment.CenterHorizontally)
                    .paint(
                        painterResource(R.drawable.points_card),
                        sizeToIntrinsics = false,
                        contentScale = ContentScale.FillWidth
                    ),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    globalModel.getPointName().value,
                    style = TextStyle(
                        color = color333333,
                        fontSize = 18.sp,
                    )
                )
                Box(
                    Modifier
                        .width(1.dp)
                        .height(50.dp)
                        .background(colorTheme)
                )
                // The Double balance is printed with Kotlin's default formatting, so a whole
                // balance of 120 shows as "120.0".
                Text(
                    globalModel.getPoints().doubleValue.toString(),
                    style = TextStyle(
                        color = color333333,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            // The weighted Spacer takes all leftover width, which pushes the date selector to the
            // right end of the header row.
            Row(
                Modifier
                    .padding(horizontal = 15.dp)
                    .padding(top = 25.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("积分明细", style = TextStyle(color = color333333, fontSize = 16.sp))
                Spacer(Modifier.weight(1f))
                Row(
                    Modifier.clickable {
                        // Only raises the flag; the dialog itself is composed further down, once
                        // this flag is true.
                        datePickerShow = true
                    }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the model's current date in the model's timeFormat2 pattern, so it
                    // reflects the last confirmed pick.
                    Text(
                        TimeUtils.formatTime(model.currentDate.value, model.timeFormat2),
                        style = TextStyle(
                            color = color333333,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Image(
                        painterResource(R.drawable.ic_sort_arrow_down_black), null, Modifier
                            .padding(start = 10.dp)
                            .width(8.dp)
                    )
                }
            }
            ListView(
                modifier = Modifier.fillMaxSize(), viewModel = model,
                lazyPagingItems = items,
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 15.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // Items are read by index, and `it[index]` returns null for a slot whose data is
                // not loaded yet. In that case nothing is drawn for the slot, while reading the
                // index still lets paging know that position is in view.
                items(it.itemCount) { index ->
                    val item = it[index] ?: return@items
                    PointItem(item)
                }
            }
        }
        // The dialog is only in the composition while the flag is set; dismissing it or confirming
        // a date clears the flag and removes it.
        if (datePickerShow) {
            // Inside onResult the date is stored before `items.refresh()` runs, so the reload
            // starts only after the model already holds the new date; the dialog closes last.
            ShowDateDialog(
                model.currentDate.value,
                onDismiss = { datePickerShow = false },
                onResult = {
                    model.setCurrentDate(it)
                    items.refresh()
                    datePickerShow = false
                })
        }
    }
}

/**
 * Wraps DatePicker so callers get a Calendar back instead of whatever value DatePicker reports.
 */
@Composable
fun ShowDateDialog(
    date: Calendar,
    onDismiss: () -> Unit,
    onResult: (Calendar) -> Unit
) {
    // The six flags are passed positionally as DatePicker's second argument; only the first two
    // entries are set to true.
    val dateArray = booleanArrayOf(
        true,
        true,
        false,
        false,
        false,
        false
    )
    // Each picked value goes through TimeUtils.toCalendar before it reaches onResult, so
    // PointsPage always receives a Calendar.
    DatePicker(

        date = date,
        dateArray,
        onDismiss,
        onResult = {
            onResult(TimeUtils.toCalendar(it))
        }
    )
}

@Composable
fun PointItem(item: GetAccountRecordPageRes.AccountRecord) {
    // The outer horizontal padding acts as a 15dp margin around the card. The shadow is applied
    // before the clip, so it is drawn outside the rounded shape. The inner padding then keeps the
    // content 15dp from the card's edges.
    Row(
        Modifier
            .padding(horizontal = 15.dp)
            .height(65.dp)
            .fillMaxWidth()
            .shadow(2.dp, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        // The weighted column takes the row's full width and the fixed 65dp height, and
        // SpaceEvenly spreads its rows and texts evenly down that height.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f), verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "积分数量：",
                    Modifier,
                    style = TextStyle(
                        color = color999999,
                        fontSize = 12.sp
                    )
                )
                // A null amount shows as empty text, and a positive amount gets a plus sign: 5
                // displays as "+5". A value of 0 or -3 is shown unchanged, because only values
                // above 0.0 are prefixed.
                Text(
                    item.operationAmount?.let { if (it.toDouble() > 0.0) "+$it" else it } ?: "",
                    Modifier,
                    style = TextStyle(
                        color = color333333,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            // A string template prints a null createTime as the word "null".
            Text(
                "时间：${item.createTime}",
                Modifier,
                style = TextStyle(
                    color = color999999,
                    fontSize = 12.sp
                )
            )
            // The top padding comes before the border, so the 15dp gap sits outside the outline.
            // The 6dp and 3dp padding after the border turns the text into an outlined tag. A null
            // sourceDesc prints as "null".
            Text(
                item.sourceDesc.toString(),
                Modifier
                    .padding(top = 15.dp)
                    .border(0.5.dp, color999999, RoundedCornerShape(8.25.dp))
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                style = TextStyle(
                    color = color999999,
                    fontSize = 12.sp
                )
            )
        }
    }
}

/**
 * The preview only applies QingbeisenTheme around empty content, so it renders nothing from this
 * page.
 */
@Preview
@Composable
fun PointsPagePreview() {
    QingbeisenTheme {

    }
}
