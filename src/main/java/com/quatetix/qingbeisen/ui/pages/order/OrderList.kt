/*
 * Renders the course order screen: OrderListPage shows a row of tabs over a pager that cannot be
 * swiped, and each page is an OrderList with its own OrderListSubViewModel, keyed by the tab's
 * status value. OrderList collects paged orders, reloads them whenever the sub view model's
 * refreshFlow emits, and draws one OrderCard per loaded item. OrderCard uses getState to map an
 * order's orderStatus, orderType and payStatus to a SuccessState subtype, then picks the price
 * line and the action buttons for that state. Buttons call the sub view model, and OrderList shows
 * a payment sheet, a confirmation prompt or a navigation for whatever dialogState it holds. The
 * selected tab lives in OrderListViewModel.currentPosition, which both the tab highlight and the
 * pager follow.
 */
package com.quatetix.qingbeisen.ui.pages.order

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems

import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.OrderListEntity
import com.quatetix.qingbeisen.payment.alipay.AlipayActivity
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.ImageView
import com.quatetix.qingbeisen.ui.components.ListView
import com.quatetix.qingbeisen.ui.components.LoadingComponent
import com.quatetix.qingbeisen.ui.components.PayList
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.ToastComponent
import com.quatetix.qingbeisen.ui.pages.order.state.CancelOrderListDialogState
import com.quatetix.qingbeisen.ui.pages.order.state.CancelOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.CompleteOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.DeleteOrderListDialogState
import com.quatetix.qingbeisen.ui.pages.order.state.FullUnpaidOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.InvoiceOrderListDialogState
import com.quatetix.qingbeisen.ui.pages.order.state.NoMemberOrderListDialogState
import com.quatetix.qingbeisen.ui.pages.order.state.PaidOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.PayOrderListDialogState
import com.quatetix.qingbeisen.ui.pages.order.state.PreUnpaidFinalOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.PreUnpaidOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.RefundCompleteOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.RefundOrderListDialogState
import com.quatetix.qingbeisen.ui.pages.order.state.RefundOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.RefundRejectOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.RefundingOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.SuccessState
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorPriceRed
import com.quatetix.qingbeisen.utils.DataConverter
import com.quatetix.qingbeisen.utils.MoneyUtils
import com.quatetix.qingbeisen.utils.NullSafeUtils.nullSafe
import com.quatetix.qingbeisen.viewmodel.OrderListSubViewModel
import com.quatetix.qingbeisen.viewmodel.OrderListViewModel

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * The page view model is built by a factory that receives position; tabItems gives each tab's
 * title in its first element and the status passed to its page in its third.
 */
@Composable
fun OrderListPage(
    modifier: Modifier = Modifier,
    position: Int,
    viewModel: OrderListViewModel = viewModel(factory = OrderListViewModel.Companion.ViewModelFactory(position)),
) {
    // The top bar's back arrow pops this controller's back stack.
    val controller = NavCompositionLocal.LocalNavController.current

    // The pager starts on the view model's currentPosition, and its page count is read from
    // tabItems through a lambda rather than fixed once.
    val viewPagerState = rememberPagerState(pageCount = { viewModel.tabItems.size }, initialPage = viewModel.currentPosition.intValue)

    val coroutineScope = rememberCoroutineScope()

    //点击后设置
    fun setCurrentPosition(position: Int) {
        coroutineScope.launch {
            viewModel.currentPosition.intValue = position
            viewPagerState.animateScrollToPage(position)
        }
    }

    // 首次进入时滚动到指定页面
    LaunchedEffect(Unit) {
        // Runs once on first composition. If the pager is not on currentPosition, it is moved to
        // the position argument, not to currentPosition, and that argument also overwrites
        // currentPosition.
        if (viewPagerState.currentPage != viewModel.currentPosition.intValue) {
            setCurrentPosition(position)
        }
    }

    // The scaffold also receives the page view model, next to the white centred top bar.
    CustomScaffold(
        modifier = modifier,
        topBar = { CenterTopBar(title = "研学课程订单", onClickBackListener = {
            controller.popBackStack()
        }, colors = CenterTopBarDefaults.whiteColors()) },
        content = { values ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(values)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Tab strip: a fixed 36dp height, a 60dp inset on the right, and a zIndex of 100
                // so it is drawn above the pager below it in this Column.
                Row(
                    modifier = Modifier
                        .height(36.dp)
                        .fillMaxWidth()
                        .padding(end = 60.dp)
                        .zIndex(100f),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // One TabItem per tabItems entry, each taking an equal share of the row, so
                    // with three entries each tab gets a third of the width left after the 60dp
                    // inset. A tab is selected when its index equals currentPosition, and tapping
                    // it goes through setCurrentPosition.
                    for (startIndex in 0 until viewModel.tabItems.size) {
                        TabItem(
                            title = viewModel.tabItems[startIndex].first,
                            selected = viewModel.currentPosition.intValue == startIndex,
                            onClick = { setCurrentPosition(startIndex) }
                        )
                    }
                }
                // Pages are keyed by their index. Each page builds an OrderList from its tab's
                // third element, which also selects that page's sub view model.
                HorizontalPager(
                    state = viewPagerState, userScrollEnabled = false, key = { it },
                    pageContent = { page -> OrderList(status = viewModel.tabItems[page].third) })
            }
        },
        viewModel = viewModel
    )
}
/**
 * Top part of an order card: a 100 by 75dp cropped cover image with an optional status badge in
 * its corner, beside a column holding the subject name and three time lines.
 */
@Composable
fun OrderCardHead(orderInfo: OrderListEntity) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .padding(10.dp)
                .width(100.dp)
                .defaultMinSize(minHeight = 75.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Only the first comma-separated entry of subjectImg is shown, so "a.jpg,b.jpg" gives
            // "a.jpg". A null subjectImg becomes an empty list and so an empty url.
            ImageView(
                modifier = Modifier
                    .width(100.dp)
                    .height(75.dp),
                url = orderInfo.subjectImg?.split(",").orEmpty().firstOrNull() ?: "",
                contentScale = ContentScale.Crop
            )
            // The badge is drawn after the image in the same Box, so it sits over the image's
            // top-left corner, where the parent's 8dp clip rounds it; its own shape rounds only
            // the bottom-right corner. It is left out when orderStatusName is null or empty.
            if (!orderInfo.orderStatusName.isNullOrEmpty()) {
                Text(
                    text = orderInfo.orderStatusName.orEmpty(),
                    modifier = Modifier
                        .height(18.dp)
                        .clip(RoundedCornerShape(bottomEnd = 8.dp))
                        .background(Color(0x99000000))
                        .padding(horizontal = 8.dp),
                    style = TextStyle(
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        fontSize = 12.sp
                    )
                )
            }
        }
        // SpaceEvenly spreads the four lines over at least 95dp, which equals the 75dp image plus
        // its 10dp padding above and below.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 95.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = orderInfo.subjectName.orEmpty(),
                style = TextStyle(
                    fontSize = 15.sp,
                    color = color333333,
                    fontWeight = FontWeight.Medium
                )
            )
            // The sign-up, activity and payment-deadline lines interpolate the raw field values
            // after their labels and are each cut to one line.
            Text(
                text = "报名时间：${orderInfo.sginTime}",
                maxLines = 1,
                style = TextStyle(
                    fontSize = 12.sp,
                    color = color333333
                )
            )
            Text(
                text = "活动时间：${orderInfo.activityTime}",
                maxLines = 1,
                style = TextStyle(
                    fontSize = 12.sp,
                    color = color333333
                )
            )
            Text(
                text = "付款截止时间：${orderInfo.payEndTime}",
                maxLines = 1,
                style = TextStyle(
                    fontSize = 12.sp,
                    color = color333333
                )
            )
        }
    }
}



/**
 * Maps an order to the SuccessState subtype that OrderCard switches on. Status 0 is split by
 * orderType. Type 1 gives PreUnpaidOrderState when payStatus is 0 and PreUnpaidFinalOrderState for
 * any other payStatus, so status 0, type 1, payStatus 1 gives the final-payment state. Type 2
 * gives FullUnpaidOrderState. Statuses 2, 3 and 9 all map to CancelOrderState.
 */
fun getState(orderInfo: OrderListEntity): SuccessState {
    return when (orderInfo.orderStatus) {
        0 -> when (orderInfo.orderType) {
            1 -> if (orderInfo.payStatus == 0) PreUnpaidOrderState(orderInfo) else PreUnpaidFinalOrderState(orderInfo)
            2 -> FullUnpaidOrderState(orderInfo)
            else -> {
                // An unpaid order whose orderType is neither 1 nor 2 throws here, and nothing in
                // OrderCard catches it.
                throw Throwable("状态错误")
            }
        }

        1 -> PaidOrderState(orderInfo)
        4 -> CompleteOrderState(orderInfo)
        2, 3, 9 -> CancelOrderState(orderInfo)
        5 -> RefundingOrderState(orderInfo)
        6 -> RefundCompleteOrderState(orderInfo)
        7 -> RefundRejectOrderState(orderInfo)
        else -> {
            // Status 8, and any status outside 0 to 9, also throws.
            throw Throwable("状态错误")
        }
    }
}

/**
 * The whole card opens the order detail route for orderCode when tapped. Its state is recomputed
 * from orderInfo on every composition, and the bottom rows show a price summary and the actions
 * for that state, all of which call the shared sub view model.
 */
@Composable
fun OrderCard(orderInfo: OrderListEntity, viewModel: OrderListSubViewModel) {
    val state = getState(orderInfo)
    val navController = NavCompositionLocal.LocalNavController.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .clickable { RoutePath.simpleNavigate(navController, RoutePath.STUDY_ORDER_DETAIL(orderInfo.orderCode)) }
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OrderCardHead(orderInfo = orderInfo)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The price summary depends on the state. Fully unpaid and prepayment-unpaid orders
            // show payIngPrice as the amount due. The final-payment state shows payPrice and then
            // the outstanding payIngPrice. Paid, complete and refund states show totalPayPrice.
            // Any other state builds an empty string, which leaves a blank row that is still 46dp
            // tall.
            val builder = buildAnnotatedString {
                when(state) {
                    is FullUnpaidOrderState -> {
                        append("待付款：")
                        withStyle(style = SpanStyle(color = colorPriceRed)) { append("¥${orderInfo.payIngPrice?.let { MoneyUtils.formatMoney(it) }}") }
                    }

                    is PreUnpaidOrderState -> {
                        append("预付金额：")
                        withStyle(style = SpanStyle(color = colorPriceRed)) { append("¥${orderInfo.payIngPrice?.let { MoneyUtils.formatMoney(it) }}") }
                    }

                   is PreUnpaidFinalOrderState -> {
                       // payPrice sits under the prepayment label at 12sp, in grey and red, ahead
                       // of the full-size unpaid balance.
                       withStyle(style = SpanStyle(color = color999999, fontSize = 12.sp)) { append("预付金额：") }
                       withStyle(style = SpanStyle(color = colorPriceRed, fontSize = 12.sp)) { append("¥${orderInfo.payPrice?.let { MoneyUtils.formatMoney(it) }}") }
                       append("未支付尾款金额：")
                       withStyle(style = SpanStyle(color = colorPriceRed)) { append("¥${orderInfo.payIngPrice?.let { MoneyUtils.formatMoney(it) }}") }
                   }

                   is PaidOrderState, is CompleteOrderState, is RefundOrderState  -> {
                       append("实付款：")
                       withStyle(style = SpanStyle(color = colorPriceRed)) { append("¥${orderInfo.totalPayPrice?.let { MoneyUtils.formatMoney(it) }}") }
                   }
                   else -> {
                   }
                }
            }
            Text(
                text = builder,
                style = TextStyle(
                    color = color333333,
                    fontSize = 14.sp
                )
            )
        }
        // The action row is aligned to the card's end with 18dp between items. Which items appear
        // depends only on state and on a few order fields.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.End)
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            when(state) {
                is FullUnpaidOrderState -> {
                    // Both buttons pass the order's own orderCode. The pay button also passes
                    // payIngPrice, the amount shown as due above.
                    OutlinedButton(
                        onClick = { viewModel.cancelState(orderInfo.orderCode.nullSafe()) },
                        modifier = Modifier
                            .width(80.dp)
                            .height(28.dp),
                        shape = RoundedCornerShape(14.dp),
                        border = BorderStroke(0.5.dp, color999999),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = color333333
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(text = "取消订单")
                    }
                    OutlinedButton(
                        onClick = {
                            viewModel.payState(orderInfo.payIngPrice.nullSafe(),
                                orderInfo.orderCode.nullSafe()
                            )
                        },
                        modifier = Modifier
                            .width(80.dp)
                            .height(28.dp),
                        shape = RoundedCornerShape(14.dp),
                        border = BorderStroke(0.5.dp, colorPriceRed),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = colorPriceRed
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(text = "立即付款")
                    }
                }
                is PreUnpaidOrderState -> {
                    OutlinedButton(
                        onClick = {
                            viewModel.cancelState(orderInfo.orderCode.nullSafe())
                        },
                        modifier = Modifier
                            .width(80.dp)
                            .height(28.dp),
                        shape = RoundedCornerShape(14.dp),
                        border = BorderStroke(0.5.dp, color999999),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = color333333
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(text = "取消订单")
                    }
                    // The prepayment button is 90dp wide where the other buttons are 80dp. Like
                    // the full-payment case, it pays payIngPrice against the main orderCode.
                    OutlinedButton(
                        onClick = {
                            viewModel.payState(orderInfo.payIngPrice.nullSafe(),
                                orderInfo.orderCode.nullSafe()
                            )
                        },
                        modifier = Modifier
                            .width(90.dp)
                            .height(28.dp),
                        shape = RoundedCornerShape(14.dp),
                        border = BorderStroke(0.5.dp, colorPriceRed),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = colorPriceRed
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(text = "支付预付款")
                    }
                }

                is PreUnpaidFinalOrderState -> {
                    // The refund button appears only when totalPayPrice, after nullSafe, is above
                    // 0.0, so a value of exactly 0.0 hides it.
                    if (orderInfo.totalPayPrice.nullSafe() > 0.0) {
                        OutlinedButton(
                            onClick = {
                                viewModel.refundState(orderInfo.orderCode.nullSafe())
                            },
                            modifier = Modifier
                                .width(80.dp)
                                .height(28.dp),
                            shape = RoundedCornerShape(14.dp),
                            border = BorderStroke(0.5.dp, color999999),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = color333333
                            ),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            Text(text = "申请退款")
                        }
                    }

                    // Paying the balance depends on memberList. When members are present, it pays
                    // payIngPrice against finaPaymentOrderCode, a separate code from orderCode.
                    // When the list is null or empty, it calls noMemberState with the main
                    // orderCode and does not open payment.
                    OutlinedButton(
                        onClick = {
                            if (!orderInfo.memberList.isNullOrEmpty()) {
                                viewModel.payState(
                                    orderInfo.payIngPrice.nullSafe(),
                                    orderInfo.finaPaymentOrderCode.nullSafe()
                                )
                            } else {
                                viewModel.noMemberState(orderInfo.orderCode.nullSafe())
                            }
                        },
                        modifier = Modifier
                            .width(80.dp)
                            .height(28.dp),
                        shape = RoundedCornerShape(14.dp),
                        border = BorderStroke(0.5.dp, colorPriceRed),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = colorPriceRed
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(text = "支付尾款")
                    }

                }
                is PaidOrderState -> {
                    // Paid orders offer only a refund, and only when totalPayPrice is positive;
                    // otherwise this row is empty.
                    if (orderInfo.totalPayPrice.nullSafe() > 0.0) {
                        OutlinedButton(
                            onClick = {
                                viewModel.refundState(orderInfo.orderCode.nullSafe())
                            },
                            modifier = Modifier
                                .width(80.dp)
                                .height(28.dp),
                            shape = RoundedCornerShape(14.dp),
                            border = BorderStroke(0.5.dp, color999999),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = color333333
                            ),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            Text(text = "申请退款")
                        }
                    }
                }
                is CompleteOrderState -> {
                    // Completed orders can always be deleted.
                    OutlinedButton(
                        onClick = {
                            viewModel.deleteState(orderInfo.orderCode.nullSafe())
                        },
                        modifier = Modifier
                            .width(80.dp)
                            .height(28.dp),
                        shape = RoundedCornerShape(14.dp),
                        border = BorderStroke(0.5.dp, color999999),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = color333333
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(text = "删除订单")
                    }
                    // The invoice button shows while DataConverter.boolValue of invoiceStatus is
                    // false. It passes orderPrice, not the paid total.
                    if (!DataConverter.boolValue(orderInfo.invoiceStatus)) {
                        OutlinedButton(
                            onClick = {
                                viewModel.invoiceState(
                                    orderInfo.orderCode.nullSafe(),
                                    orderInfo.orderPrice.nullSafe()
                                )
                            },
                            modifier = Modifier
                                .width(80.dp)
                                .height(28.dp),
                            shape = RoundedCornerShape(14.dp),
                            border = BorderStroke(0.5.dp, color999999),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = color333333
                            ),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            Text(text = "申请开票")
                        }
                    }
                }

                is RefundingOrderState -> {
                    // Refund states show a plain bordered label, not a button, so these cards have
                    // no action in this row. The refunding label uses a red border and red text;
                    // the refunded and rejected labels use grey.
                    Box(
                        modifier = Modifier
                            .width(80.dp)
                            .height(28.dp)
                            .border(
                                width = 0.5.dp,
                                color = colorPriceRed,
                                shape = RoundedCornerShape(14.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "退款中",
                            style = TextStyle(
                                color = colorPriceRed,
                                fontSize = 14.sp
                            )
                        )
                    }
                }
                is RefundCompleteOrderState -> {
                    Box(
                        modifier = Modifier
                            .width(80.dp)
                            .height(28.dp)
                            .border(
                                width = 0.5.dp,
                                color = color999999,
                                shape = RoundedCornerShape(14.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "已退款",
                            style = TextStyle(
                                color = color333333,
                                fontSize = 14.sp
                            )
                        )
                    }
                }
                is RefundRejectOrderState -> {
                    Box(
                        modifier = Modifier
                            .width(80.dp)
                            .height(28.dp)
                            .border(
                                width = 0.5.dp,
                                color = color999999,
                                shape = RoundedCornerShape(14.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "拒绝退款",
                            style = TextStyle(
                                color = color333333,
                                fontSize = 14.sp
                            )
                        )
                    }
                }
                is CancelOrderState -> {
                    // Cancelled orders can only be deleted, through the same deleteState call that
                    // completed orders use.
                    OutlinedButton(
                        onClick = { viewModel.deleteState(orderInfo.orderCode.nullSafe()) },
                        modifier = Modifier
                            .width(80.dp)
                            .height(28.dp),
                        shape = RoundedCornerShape(14.dp),
                        border = BorderStroke(0.5.dp, color999999),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = color333333
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(text = "删除订单")
                    }
                }
                else -> {
                }
            }
        }
    }
}



/**
 * The sub view model is requested with a key built from status, so each distinct status gets its
 * own instance from the current ViewModelStoreOwner. A null status uses the key "null", and two
 * tabs with equal status would share one instance. The toast and loading overlays are driven by
 * that same view model.
 */
@Composable
fun OrderList(status: Int?, viewModel: OrderListSubViewModel = viewModel(key = "${status?.toString() ?: "null"}",factory = OrderListSubViewModel.Companion.ViewModelFactory(status))) {
    val items: LazyPagingItems<OrderListEntity> = viewModel.pagingDataFlow.collectAsLazyPagingItems()
    ToastComponent(viewModel = viewModel)
    LoadingComponent(viewModel = viewModel)
    // 收到刷新通知时重新加载列表
    LaunchedEffect(viewModel) {
                // Each value emitted on refreshFlow calls items.refresh(). The refresh runs as a
                // side effect inside filter, which always returns true, and the collect body does
                // nothing else. Because the effect is keyed on viewModel, collection restarts if
                // the instance changes.
                viewModel.refreshFlow.filter {
                    items.refresh()
                    true
                }.collect {
                }
    }
    val navController = NavCompositionLocal.LocalNavController.current
    // This remembered scope is used by the Alipay result callback and by the member prompt's
    // navigation.
    val coroutineScope = rememberCoroutineScope()
    // The Alipay result is not inspected: whatever the activity returns, the open dialog is hidden
    // afterwards.
    val launcher = rememberLauncherForActivityResult(contract = AlipayActivity.AlipayContract()) {
        coroutineScope.launch { viewModel.hideDialog() }
    }
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Unloaded positions come back as null placeholders from LazyPagingItems and render
        // nothing. Loaded orders become OrderCards that share this view model.
        ListView(
            lazyPagingItems = items, verticalArrangement = Arrangement.spacedBy(15.dp),
            contentPadding = PaddingValues(horizontal = 15.dp, vertical = 6.dp),
            viewModel = viewModel,
            content = { lazyPagingItems ->
                items(lazyPagingItems.itemCount) { index ->
                    lazyPagingItems[index]?.let { orderInfo -> OrderCard(orderInfo = orderInfo, viewModel = viewModel) }
                }
            }
        )

        // dialogState is read here on each composition and selects the overlay drawn over the
        // list. A state with no branch below draws nothing.
        val dialogState = viewModel.dialogState.value
        when(dialogState) {
            is PayOrderListDialogState -> {
                // Payment sheet: a half-transparent black scrim covers the list and hides the
                // dialog when clicked, with no ripple. PayList sits at the scrim's bottom edge and
                // shows the price stored in the dialog state.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(0.5f))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { viewModel.hideDialog() }
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    PayList(modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                        price = dialogState.price,
                        payList = viewModel.payList,
                        onDismissRequest = { viewModel.hideDialog() },
                        onClick = { payType ->
                            when(payType.payType) {
                                // payType 101 starts Alipay through the launcher with the dialog's
                                // orderCode and price, and the launcher's result later hides the
                                // dialog. 102 calls wechatPay with no arguments. Any other payType
                                // does nothing here.
                                101 -> {
                                    viewModel.aliPay(launcher, dialogState.orderCode, dialogState.price)
                                }

                                102 -> {
                                    viewModel.wechatPay()
                                }
                            }
                        }
                    )
                }
            }
            is CancelOrderListDialogState -> {
               // Each confirmation pairs a message with its confirm action. The confirm hides the
               // dialog first and then runs the cancel, refund or delete for the stored orderCode;
               // the second lambda only hides the dialog.
               SecondConfirmationDialog("确定要取消订单吗" to {
                   viewModel.hideDialog()
                   viewModel.cancel(dialogState.orderCode)
               }, {
                   viewModel.hideDialog()
               })
            }

            is RefundOrderListDialogState -> {
                SecondConfirmationDialog("确定要申请退款吗" to {
                    viewModel.hideDialog()
                    viewModel.refund(dialogState.orderCode)
                }, {
                    viewModel.hideDialog()
                })
            }

            is DeleteOrderListDialogState -> {
                SecondConfirmationDialog("确定要删除订单吗" to {
                    viewModel.hideDialog()
                    viewModel.delete(dialogState.orderCode)
                }, {
                    viewModel.hideDialog()
                })
            }
            is InvoiceOrderListDialogState -> {
                // Invoice shows no visible dialog. The effect navigates to the invoice route with
                // orderCode and price, then hides the dialog so this branch leaves composition. A
                // later invoice state enters the branch afresh and navigates again.
                LaunchedEffect(Unit) {
                    RoutePath.simpleNavigate(navController, RoutePath.ISSUE_INVOICE(dialogState.orderCode, dialogState.price))
                    viewModel.hideDialog()
                }
            }
            is NoMemberOrderListDialogState -> {
                // The member prompt's confirm opens the order detail page for the stored orderCode
                // and does not hide the dialog; only the second lambda hides it.
                SecondConfirmationDialog(
                    "请先选择人员信息" to {
                        coroutineScope.launch {
                            RoutePath.simpleNavigate(navController, RoutePath.STUDY_ORDER_DETAIL(dialogState.orderCode))
                        }
                    },
                    { viewModel.hideDialog() }
                )
            }

            else -> {
            }
        }
    }
}



/**
 * The RowScope receiver lets each tab use weight(1f), so tabs split the row equally. The whole
 * cell is the tap target, and the selected tab is bold with a 16 by 2dp black bar at its bottom
 * centre.
 */
@Composable
fun RowScope.TabItem(
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center),
            style = TextStyle(
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                fontSize = 15.sp,
                color = color333333
            ),
        )
        if (selected) {
            Box(
                modifier = Modifier
                    .width(16.dp)
                    .height(2.dp)
                    .clip(RoundedCornerShape(1.dp))
                    .background(Color.Black)
                    .align(Alignment.BottomCenter)
            )
        }
    }
}

/**
 * Previews the first tab inside the app theme. It builds the page's default view model and reads
 * the navigation controller local, just as the real screen does.
 */
@Preview(showBackground = true)
@Composable
fun OrderListPreview() {
    QingbeisenTheme {
        OrderListPage(position = 0)
    }
}
