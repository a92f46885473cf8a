/*
 * Renders the balance-account screen: a themed strip under the top bar, a card with the balance
 * name and amount, a "balance details" header with a date selector, and a paged list of account
 * records. The name and amount come from the shared view model in LocalViewModel. The date and the
 * paging flow come from BalanceViewModel. BalancePage collects that flow once into
 * LazyPagingItems, which the list reads. Choosing a date in the dialog stores it in the model and
 * then refreshes those same items so the list reloads. BalanceItem draws one record, and the
 * preview wraps the page in the app theme.
 */
package com.quatetix.qingbeisen.ui.pages.balance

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
import com.quatetix.qingbeisen.ui.components.ListView
import com.quatetix.qingbeisen.ui.pages.points.ShowDateDialog
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.utils.TimeUtils
import com.quatetix.qingbeisen.viewmodel.BalanceViewModel
import com.quatetix.qingbeisen.viewmodel.LocalViewModel

@Composable
fun BalancePage(modifier: Modifier = Modifier, model: BalanceViewModel = viewModel()) {
    // The shared view model comes from a composition local, so it must be provided above this
    // page; it supplies only the name and amount shown in the card.
    val globalModel = LocalViewModel.current
    val controller = NavCompositionLocal.LocalNavController.current
    // Kept with remember rather than rememberSaveable, so an open dialog closes if the activity is
    // recreated.
    var datePickerShow by remember {
        mutableStateOf(false)
    }
    // The LazyPagingItems returned here is the single handle used both by the list for reading
    // rows and by the date dialog for refresh.
    val pageItems = model.pagingDataFlow.collectAsLazyPagingItems()

    // The scaffold's content padding `it` is applied to the header strip and again to the card
    // row, not to the enclosing Column, so both start below the top bar.
    CustomScaffold(modifier, topBar = {
        CenterTopBar(
            title = "余额账户",
            navigationIcon = R.drawable.ic_topbar_back_white,
            colors = CenterTopBarDefaults.themeColors(),
            onClickBackListener = {
                controller.popBackStack()
            })
    }, viewModel = model, content = {
        // 顶部背景色
        Box(
            modifier = Modifier
                .padding(it)
                .fillMaxWidth()
                .height(56.dp)
                .clip(
                    RoundedCornerShape(
                        0.dp,
                        0.dp,
                        8.dp,
                        8.dp
                    )
                )
                .background(
                    color = colorTheme
                )
        )

        Column(
            Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The card is a fixed 345dp wide and centred. The drawable is painted with
            // sizeToIntrinsics false and FillWidth, so the image stretches to the row's width
            // instead of sizing the row.
            Row(
                modifier = Modifier
                    .padding(it)
                    .padding(top = 9.dp)
                    .height(90.dp)
                    .width(345.dp)
                    .align(Alignment.CenterHorizontally)
                    .paint(
                        painterResource(id = R.drawable.points_card),
                        sizeToIntrinsics = false,
                        contentScale = ContentScale.FillWidth
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // The name is re-read from `.value` on every composition of this row.
                Text(
                    text = globalModel.getBalanceName().value,
                    style = TextStyle(
                        color = color333333,
                        fontSize = 18.sp,
                    )
                )
                // A 1dp by 50dp theme-coloured bar that separates the name from the amount.
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .height(50.dp)
                        .background(colorTheme)
                )
                // Uses Kotlin's Double.toString, so 100 shows as "100.0", 12.5 as "12.5", and
                // values of 10,000,000 or more switch to scientific form such as "1.0E7".
                Text(
                    text = globalModel.getBalance().doubleValue.toString(),
                    style = TextStyle(
                        color = color333333,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    ),
                )
            }
            // The horizontal padding here gives a 15dp inset, matching the 15dp outer margin used
            // by each BalanceItem card.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = 15.dp,
                        vertical = 0.dp
                    )
                    .padding(top = 25.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "余额明细",
                    style = TextStyle(
                        color = color333333,
                        fontSize = 16.sp,
                    )
                )
                // The weighted spacer takes all free width, pushing the date selector to the right
                // edge.
                Spacer(modifier = Modifier.weight(1f))
                // The whole date-and-arrow row is the tap target, not just the arrow; tapping only
                // raises the flag, and the dialog is shown further down.
                Row(
                    modifier = Modifier
                        .clickable {
                            // 点击显示日期选择
                            datePickerShow = true
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Shows the model's current date in the model's timeFormat2, so the label
                    // always matches the date last passed to setCurrentDate.
                    Text(
                        text = TimeUtils.formatTime(
                            model.currentDate.value,
                            model.timeFormat2
                        ),
                        style = TextStyle(
                            color = color333333,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // The arrow is decorative, so it has no content description.
                    Image(
                        painter = painterResource(id = R.drawable.ic_sort_arrow_down_black),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .width(8.dp)
                    )
                }
            }

            // 列表
            ListView(
                modifier = Modifier.fillMaxSize(), lazyPagingItems = pageItems,
                verticalArrangement = Arrangement.spacedBy(5.dp),
                contentPadding = PaddingValues(0.dp, 15.dp),
                viewModel = model
            ) { lazyPagingItems ->
                items(lazyPagingItems.itemCount) { index ->
                    val record = lazyPagingItems[index]
                    // Indexing LazyPagingItems can return null for a placeholder whose page is not
                    // loaded yet; such rows render nothing here.
                    if (record != null) {
                        BalanceItem(record)
                    }
                }
            }
        }

        // 日期
        if (datePickerShow) {
            // The dialog opens on the model's current date. Dismissing it only hides it, while the
            // trailing lambda receives the picked date.
            ShowDateDialog(date = model.currentDate.value, onDismiss = {
                datePickerShow = false
            }) {
                // The date is stored before refresh is called, so a reload that reads the model's
                // date sees the new value rather than the old one.
                model.setCurrentDate(it)
                pageItems.refresh()
                // The flag is cleared last, which removes the dialog from composition after the
                // reload has been requested.
                datePickerShow = false
            }
        }
    })

}

/**
 * Draws one account record as a fixed 65dp white card. The shadow is applied before the clip so it
 * is drawn outside the rounded shape. The first padding is the card's outer margin, and the last
 * padding insets its content by 15dp.
 */
@Composable
fun BalanceItem(item: GetAccountRecordPageRes.AccountRecord) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = 15.dp,
                vertical = 0.dp
            )
            .height(65.dp)
            .fillMaxWidth()
            .shadow(2.dp, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(horizontal = 15.dp, vertical = 0.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1f gives this column all width the right-hand label does not need, and
        // SpaceEvenly spreads its two lines over the full 65dp height.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "充值金额：",
                    style = TextStyle(
                        color = color999999,
                        fontSize = 12.sp,
                    )
                )
                // Strictly positive amounts get a "+" prefix. For example, 50 becomes "+50", -20
                // stays "-20", and 0 stays "0" because it is not greater than zero. A null amount
                // shows as an empty string.
                Text(
                    text = item.operationAmount?.let {
                        if (it.toDouble() > 0) "+$it" else it
                    } ?: "",
                    style = TextStyle(
                        color = color333333,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            // 时间
            Text(
                text = "时间：" + item.createTime,
                style = TextStyle(
                    color = color999999,
                    fontSize = 12.sp,
                )
            )
        }
        // 标签
        Text(
            text = item.sourceDesc.toString(),
            modifier = Modifier
                .padding(top = 15.dp)
                .border(0.5.dp, color999999, RoundedCornerShape(8.25.dp))
                .padding(horizontal = 6.dp, vertical = 3.dp),
            style = TextStyle(
                color = color999999,
                fontSize = 12.sp,
            )
        )

    }
}

/**
 * Previews the page inside QingbeisenTheme so the theme colours apply. The page is called with its
 * default parameters, including the viewModel() default.
 */
@Preview
@Composable
fun BalancePagePreview() {
    QingbeisenTheme {
        BalancePage()
    }
}
