/*
 * Shows one order, looked up by its code, together with the actions its state allows; all of it is
 * driven by OrderDetailViewModel. OrderDetailPage maps the view model's state to a loading
 * spinner, an error text, or, for a SuccessState, a scrolling column of details over a fixed
 * action bar. A modal bottom sheet holds the payment list. Paying launches AlipayActivity, and its
 * result closes the sheet and reloads the order. Participants come back from a picker page through
 * the back stack entry's saved state, and the view model's finish flag pops the page. The private
 * helpers branch on the SuccessState subtype to choose price lines and buttons.
 */
package com.quatetix.qingbeisen.ui.pages.order

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.OrderInfoEntity
import com.quatetix.qingbeisen.entity.PersonEntity
import com.quatetix.qingbeisen.payment.alipay.AlipayActivity
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.ImageView
import com.quatetix.qingbeisen.ui.components.PayList
import com.quatetix.qingbeisen.ui.components.PersonInfoCard
import com.quatetix.qingbeisen.ui.pages.order.state.CancelOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.CompleteOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.ErrorState
import com.quatetix.qingbeisen.ui.pages.order.state.FullUnpaidOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.LoadingState
import com.quatetix.qingbeisen.ui.pages.order.state.OrderDetailState
import com.quatetix.qingbeisen.ui.pages.order.state.PaidOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.PreUnpaidFinalOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.PreUnpaidOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.RefundOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.SuccessState
import com.quatetix.qingbeisen.ui.pages.study.Input
import com.quatetix.qingbeisen.ui.pages.study.InputText
import com.quatetix.qingbeisen.ui.pages.study.Line
import com.quatetix.qingbeisen.ui.pages.study.Remark
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorPriceRed
import com.quatetix.qingbeisen.utils.DataConverter
import com.quatetix.qingbeisen.utils.MoneyUtils
import com.quatetix.qingbeisen.utils.NullSafeUtils.nullSafe
import com.quatetix.qingbeisen.viewmodel.OrderDetailViewModel
import kotlinx.coroutines.launch

/**
 * 二次确认弹窗: the message and its confirm action, plus the cancel action.
 */
@Composable
fun SecondConfirmationDialog(content: Pair<String, () -> Unit>, onDismiss: () -> Unit) {
    // Confirm runs only the supplied action and does not call onDismiss, so closing the dialog
    // after confirming is up to that action. Tapping outside or pressing 取消 calls onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(text = content.first, style = TextStyle(color = color333333, fontSize = 15.sp)) },
        confirmButton = { TextButton(onClick = content.second) { Text("确定") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }
    )
}

/**
 * 订单详情: loads the order by its code and offers the actions its state allows.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OrderDetailPage(
    modifier: Modifier = Modifier,
    orderCode: String,
    viewModel: OrderDetailViewModel = viewModel(
        factory = OrderDetailViewModel.Companion.ViewModelFactory(orderCode, LocalDensity.current)
    ),
) {
    val navController = NavCompositionLocal.LocalNavController.current
    // A page-level scope for the sheet and payment-result coroutines. It is cancelled when the
    // page leaves composition.
    val scope = rememberCoroutineScope()

    // The participant picker hands back its choice through this entry's saved state, tagged with
    // this view model's verification string.
    val savedStateHandle = navController.currentBackStackEntry?.savedStateHandle
    // Read on every recomposition. The effect below restarts only when the returned list changes.
    val selectedPerson = savedStateHandle?.get<List<PersonEntity>>("selectedPerson")
    LaunchedEffect(selectedPerson) {
        // The verification check keeps a choice that was made for another order page from being
        // applied here.
        if (selectedPerson != null && savedStateHandle.get<String>("verification") == viewModel.verification) {
            // The entry is removed before the update, so the same choice is not applied again when
            // the page recomposes or is returned to.
            savedStateHandle.remove<List<PersonEntity>>("selectedPerson")
            viewModel.updatePerson(selectedPerson)
        }
    }

    // After a delete there is no order left to show.
    if (viewModel.finish.value) {
        // Keyed on Unit, so the pop runs once for as long as finish stays true and this branch
        // stays composed.
        LaunchedEffect(Unit) { navController.popBackStack() }
    }

    // Whatever the payment returns, the sheet closes and the order is read again from the server.
    val alipayResultContract = rememberLauncherForActivityResult(AlipayActivity.AlipayContract()) {
        // The payment result value is ignored. The sheet is hidden first and the order is reloaded
        // afterwards, both in one coroutine, so the screen shows whatever the server now reports.
        scope.launch {
            orderDetailHidePayListFirst(viewModel)
            viewModel.loadData()
        }
    }
    // Enabled only while the sheet is visible, so a back press first closes the sheet. Once the
    // sheet is hidden, back falls through to normal navigation.
    BackHandler(viewModel.bottomSheetState.isVisible) {
        scope.launch { orderDetailHidePayListSecond(viewModel) }
    }

    // The sheet state is read from the view model, so the helpers that receive viewModel can show
    // and hide it from outside this composable. The pay option handler is given
    // alipayResultContract, so choosing a payment launches the activity whose result comes back to
    // the callback above.
    ModalBottomSheetLayout(
        sheetContent = {
            PayList(
                price = viewModel.price.doubleValue,
                payList = viewModel.payList,
                onDismissRequest = HidePayListLauncher(scope, viewModel),
                onClick = AliPayTypeHandler(viewModel, alipayResultContract)
            )
        },
        sheetState = viewModel.bottomSheetState,
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
        // Passing viewModel makes the scaffold show that view model's toast and loading components
        // along with the page.
        CustomScaffold(
            modifier = modifier.fillMaxSize(),
            topBar = { OrderDetailTopBar(navController) },
            viewModel = viewModel,
            content = { paddingValues ->
                when (val state: OrderDetailState = viewModel.state.value) {
                    is LoadingState -> {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }

                    is ErrorState -> {
                        Text(state.message, modifier = Modifier.align(Alignment.Center))
                    }

                    is SuccessState -> {
                        // A SuccessState must carry an OrderInfoEntity here; any other type makes
                        // this cast throw.
                        val orderInfo = state.orderInfo as OrderInfoEntity
                        // The top bar's padding is applied here, and navigationBarsPadding keeps
                        // the action bar above the system navigation bar.
                        Column(
                            modifier = Modifier
                                .padding(paddingValues)
                                .fillMaxSize()
                                .navigationBarsPadding()
                        ) {
                            // weight(1f) gives the scrolling details only the height left after
                            // the action bar, so the bar stays fixed at the bottom while the
                            // details scroll. The 10dp spacing separates the cards.
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .verticalScroll(rememberScrollState())
                                    .padding(horizontal = 15.dp),
                                verticalArrangement = Arrangement.spacedBy(10.dp)
                            ) {
                                // The cards appear in this order on screen: head, participants,
                                // contact, remark, then the order number and price block.
                                OrderDetailHead(orderInfo)
                                OrderDetailMembers(state, orderInfo, viewModel)
                                OrderDetailContact(orderInfo)
                                Remark(text = orderInfo.memberRemark.orEmpty())
                                OrderDetailInfo(state, orderInfo)
                            }
                            OrderDetailActions(state, orderInfo, viewModel)
                        }
                    }
                }
            }
        )
    }
}

@Composable
private fun OrderDetailHead(orderInfo: OrderInfoEntity) {
    Row(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // subjectImg is a comma-separated list and only its first entry is shown; a null value
        // gives an empty url. For example, "a.jpg,b.jpg" yields the url "a.jpg".
        ImageView(
            modifier = Modifier
                .width(100.dp)
                .height(75.dp)
                .clip(RoundedCornerShape(8.dp)),
            url = orderInfo.subjectImg?.split(",").orEmpty().firstOrNull() ?: ""
        )
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = orderInfo.subjectName.orEmpty(),
                style = TextStyle(fontSize = 15.sp, color = color333333, fontWeight = FontWeight.Medium)
            )
            Text(text = orderInfo.orderStatusName.orEmpty(), style = TextStyle(fontSize = 12.sp, color = colorPriceRed))
            Text(text = "报名时间：${orderInfo.sginTime}", maxLines = 1, style = TextStyle(fontSize = 12.sp, color = color333333))
            Text(text = "活动时间：${orderInfo.activityTime}", maxLines = 1, style = TextStyle(fontSize = 12.sp, color = color333333))
            Text(text = "付款截止时间：${orderInfo.payEndTime}", maxLines = 1, style = TextStyle(fontSize = 12.sp, color = color333333))
        }
    }
}

@Composable
private fun OrderDetailMembers(state: SuccessState, orderInfo: OrderInfoEntity, viewModel: OrderDetailViewModel) {
    val navController = NavCompositionLocal.LocalNavController.current
    val members = orderInfo.memberList.orEmpty()
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "参加研学课程人员信息",
            style = TextStyle(color = color333333, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        )
        Spacer(Modifier.weight(1f))
        // Participants can be chosen while the order is still unpaid, as many adults and children
        // as the order was made for.
        if (state is FullUnpaidOrderState || state is PreUnpaidOrderState || state is PreUnpaidFinalOrderState) {
            Image(
                painter = painterResource(id = R.drawable.ic_add_person),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .clickable {
                        // The picker receives the current members, the order's adult and child
                        // counts, and the view model's verification string. OrderDetailPage
                        // compares that string before it applies the returned list.
                        RoutePath.simpleNavigate(
                            navController,
                            RoutePath.PERSON_INFO_MANAGER_SELECT(
                                members,
                                orderInfo.adultNum.nullSafe(),
                                orderInfo.childrenNum.nullSafe(),
                                viewModel.verification
                            )
                        )
                    }
            )
        }
    }
    // Each participant is shown as a read-only card. A missing name, ID number or phone shows as
    // empty text.
    members.forEach {
        PersonInfoCard(
            readOnly = true,
            name = it.memberName ?: "",
            idCard = it.idCard ?: "",
            age = it.child(),
            sex = it.sex(),
            phone = it.memberMobile ?: ""
        )
    }
}

@Composable
private fun OrderDetailContact(orderInfo: OrderInfoEntity) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(vertical = 10.dp)
    ) {
        // Both fields are read-only and show the contact stored on the order. An absent value
        // shows as empty.
        Input(text = "姓名：") {
            InputText(value = orderInfo.memberName.orEmpty(), hint = "", readOnly = true, onValueChange = ContactPersonFirstCallback)
        }
        Line()
        Input(text = "电话：") {
            InputText(value = orderInfo.memberMobile.orEmpty(), hint = "", readOnly = true, onValueChange = ContactPersonSecondCallback)
        }
    }
}

@Composable
private fun OrderDetailInfo(state: SuccessState, orderInfo: OrderInfoEntity) {
    Column(
        modifier = Modifier
            .padding(bottom = 15.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        val style = TextStyle(color = color999999, fontSize = 13.sp)
        Text(text = "订单编号：${orderInfo.orderCode.orEmpty()}", style = style)
        Text(text = "下单时间：${orderInfo.createTime.orEmpty()}", style = style)
        Text(text = "成人：${orderInfo.adultNum.nullSafe()} 人  儿童：${orderInfo.childrenNum.nullSafe()} 人", style = style)
        // The payment method line is left out entirely when payTypeTxt is null or empty.
        if (!orderInfo.payTypeTxt.isNullOrEmpty()) {
            Text(text = "支付方式：${orderInfo.payTypeTxt}", style = style)
        }
        // Same price lines as the order card of the list.
        Text(
            text = buildAnnotatedString {
                // FullUnpaidOrderState shows payIngPrice as the amount due now, and
                // PreUnpaidOrderState shows it as the prepayment. PreUnpaidFinalOrderState shows
                // payPrice as the prepaid amount and payIngPrice as the unpaid balance, on one
                // line. Paid, complete and refund states show totalPayPrice. Any other state falls
                // back to orderPrice in plain, unhighlighted text.
                when (state) {
                    is FullUnpaidOrderState -> {
                        append("待付款：")
                        withStyle(SpanStyle(color = colorPriceRed)) { append("¥${orderInfo.payIngPrice?.let { MoneyUtils.formatMoney(it) }}") }
                    }

                    is PreUnpaidOrderState -> {
                        append("预付金额：")
                        withStyle(SpanStyle(color = colorPriceRed)) { append("¥${orderInfo.payIngPrice?.let { MoneyUtils.formatMoney(it) }}") }
                    }

                    is PreUnpaidFinalOrderState -> {
                        append("预付金额：")
                        // The trailing space separates the prepaid amount from the balance label
                        // that follows on the same line.
                        withStyle(SpanStyle(color = colorPriceRed)) { append("¥${orderInfo.payPrice?.let { MoneyUtils.formatMoney(it) }} ") }
                        append("未支付尾款金额：")
                        withStyle(SpanStyle(color = colorPriceRed)) { append("¥${orderInfo.payIngPrice?.let { MoneyUtils.formatMoney(it) }}") }
                    }

                    is PaidOrderState, is CompleteOrderState, is RefundOrderState -> {
                        append("实付款：")
                        withStyle(SpanStyle(color = colorPriceRed)) { append("¥${orderInfo.totalPayPrice?.let { MoneyUtils.formatMoney(it) }}") }
                    }

                    else -> {
                        append("订单金额：¥${orderInfo.orderPrice?.let { MoneyUtils.formatMoney(it) }}")
                    }
                }
            },
            style = TextStyle(color = color333333, fontSize = 14.sp)
        )
    }
}

@Composable
private fun OrderDetailButton(text: String, highlight: Boolean = false, onClick: () -> Unit) {
    // highlight switches both the border and the text to the price red. The fixed 90 by 32dp size
    // with zero content padding keeps every button the same size.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .width(90.dp)
            .height(32.dp),
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(0.5.dp, if (highlight) colorPriceRed else color999999),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = if (highlight) colorPriceRed else color333333),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(text = text, fontSize = 14.sp)
    }
}

/**
 * The bottom bar: 取消订单 and 立即支付 / 支付预付金 while unpaid, 退款 and 支付尾款 for the final
 * payment, 退款 when paid, 删除订单 and 申请开票 when complete, 删除订单 when cancelled.
 */
@Composable
private fun OrderDetailActions(state: SuccessState, orderInfo: OrderInfoEntity, viewModel: OrderDetailViewModel) {
    val navController = NavCompositionLocal.LocalNavController.current
    val scope = rememberCoroutineScope()
    // Arranged toward the end, so one or two buttons sit right-aligned with 15dp between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 15.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Any other state leaves the bar without buttons, but its padded white background is still
        // drawn.
        when (state) {
            is FullUnpaidOrderState -> {
                OrderDetailButton("取消订单", onClick = OrderCardCancelFirst(viewModel))
                // Each pay button opens the sheet through its own helper, launched in this bar's
                // scope. Cancel, refund and delete each get a handler built from viewModel.
                OrderDetailButton("立即支付", true) { scope.launch { orderCardShowPayListFirst(viewModel) } }
            }

            is PreUnpaidOrderState -> {
                OrderDetailButton("取消订单", onClick = OrderCardCancelSecond(viewModel))
                OrderDetailButton("支付预付金", true) { scope.launch { orderCardShowPayListSecond(viewModel) } }
            }

            is PreUnpaidFinalOrderState -> {
                OrderDetailButton("退款", onClick = OrderCardRefundFirst(viewModel))
                OrderDetailButton("支付尾款", true) { scope.launch { orderCardShowPayListThird(viewModel) } }
            }

            is PaidOrderState -> {
                OrderDetailButton("退款", onClick = OrderCardRefundSecond(viewModel))
            }

            is CompleteOrderState -> {
                OrderDetailButton("删除订单", onClick = OrderCardDeleteFirst(viewModel))
                // Hidden once the order has been invoiced.
                if (!DataConverter.boolValue(orderInfo.invoiceStatus)) {
                    OrderDetailButton("申请开票") {
                        // The invoice page receives the order code and the order price.
                        RoutePath.simpleNavigate(
                            navController,
                            RoutePath.ISSUE_INVOICE(orderInfo.orderCode.nullSafe(), orderInfo.orderPrice.nullSafe())
                        )
                    }
                }
            }

            is CancelOrderState -> {
                OrderDetailButton("删除订单", onClick = OrderCardDeleteSecond(viewModel))
            }

            else -> {}
        }
    }
}

@Preview
@Composable
fun OrderDetailPreview() {
    // Previewed at 375dp wide with a fixed order code.
    NavPreview { OrderDetailPage(Modifier.width(375.dp), "202305291663141988986220544") }
}
