/*
 * Builds the registration preview screen: a contact form for name, phone and adult and child
 * counts, a floating bar showing the prepay amount with a pay button, and a modal bottom sheet
 * listing payment methods. Tapping the pay button calls createOrder on RegisterPreViewModel. Once
 * model.order is non-null, the sheet opens and shows that order's payPrice. Choosing a pay type
 * goes through PayTypeClickHandler, which is given the Alipay launcher, and any Alipay result
 * hides the sheet. When a sheet that was shown closes while an order exists, the page navigates to
 * the study order detail route.
 */
package com.quatetix.qingbeisen.ui.pages.study

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.StudyDetailEntity
import com.quatetix.qingbeisen.payment.alipay.AlipayActivity
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.PayList
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.utils.MoneyUtils
import com.quatetix.qingbeisen.viewmodel.RegisterPreViewModel
import kotlinx.coroutines.launch

/****************************
 * 包路径：com.quatetix.qingbeisen.ui.pages.study
 * 文件名：RegisterPre
 * 类的介绍：报名预览页面
 ***************************/
@Composable
fun RegisterPrePage(
    modifier: Modifier = Modifier,
    entity: StudyDetailEntity? = null,
    model: RegisterPreViewModel = viewModel()
) {
    // One controller serves both the top bar and the close-sheet navigation effect below.
    val navController = NavCompositionLocal.LocalNavController.current
    val coroutineScope = rememberCoroutineScope()
    // With skipHalfExpanded, show() opens the sheet fully instead of stopping at a half-expanded
    // state.
    val sheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    // Back is intercepted only while the sheet is visible, and otherwise falls through to normal
    // navigation. Hiding here flips isVisible, which triggers the navigation effect below.
    BackHandler(enabled = sheetState.isVisible) {
        coroutineScope.launch {
            sheetState.hide()
        }
    }
    // The Alipay result value is ignored. Whatever comes back, the sheet is hidden, and the close
    // effect then opens the order detail.
    val alipayResultContract = rememberLauncherForActivityResult(
        contract = AlipayActivity.AlipayContract(),
        onResult = { coroutineScope.launch { sheetState.hide() } }
    )

    // The sheet content is composed even while hidden, so PayList gets a null price until
    // model.order holds an order.
    ModalBottomSheetLayout(
        sheetContent = {
            PayList(
                price = model.order.value?.payPrice,
                payList = model.payList,
                onDismissRequest = { coroutineScope.launch { sheetState.hide() } },
                onClick = PayTypeClickHandler(model, alipayResultContract)
            )
        },
        sheetState = sheetState,
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
        // FloatActionBar is a BoxScope extension, so this content lambda must run with a BoxScope
        // receiver. The bar is called after the form column and aligns itself to the bottom.
        CustomScaffold(
            modifier = modifier,
            topBar = { RegisterPreTopBar(navController = navController)() },
            viewModel = model,
            content = {
                Column(modifier = Modifier.padding(horizontal = 15.dp)) {
                    ContactPerson(model = model, entity = entity)
                }
                FloatActionBar(entity = entity, model = model)
            }
        )
    }

    // 支付弹窗关闭后跳转订单详情
    var sheetWasShown by remember { mutableStateOf(false) }
    LaunchedEffect(sheetState.isVisible) {
        // This effect also runs on first composition and whenever the sheet opens. It navigates
        // only once an order exists and the sheet, shown in this composition, has closed, whether
        // the sheet was closed by the close button, the back key or the payment result.
        // launchSingleTop keeps repeated closes from stacking several order-detail pages.
        if (sheetState.isVisible) sheetWasShown = true
        // Trace: on first composition the sheet is hidden and the flag is false, so nothing
        // happens. When the order arrives and the sheet shows, the flag becomes true but no
        // navigation occurs. When the sheet hides, the flag is true, the order is set and the
        // sheet is hidden, so navigation runs.
        if (sheetWasShown && model.order.value != null && !sheetState.isVisible) {
            Log.i("sheet", "关闭了")
            // The order code is read when the sheet closes, not when the order was created.
            navController.navigate(RoutePath.STUDY_ORDER_DETAIL(model.order.value?.orderCode)) {
                launchSingleTop = true
            }
        }
    }
    // The effect is keyed on Unit, so it runs once each time this branch enters composition, not
    // on every recomposition. Launching in the remembered scope lets show() continue even if the
    // effect leaves composition.
    if (model.order.value != null) {
        LaunchedEffect(key1 = Unit) {
            coroutineScope.launch {
                sheetState.show()
            }
        }
    }
}

/**
 * Builds the same route and uses the same launchSingleTop option as the close-sheet effect. A null
 * order yields a null order code.
 */
private fun goDetail(navController: NavController, model: RegisterPreViewModel) {
    navController.navigate(RoutePath.STUDY_ORDER_DETAIL(model.order.value?.orderCode)) {
        launchSingleTop = true
    }
}

/*底部价格*/
@Composable
private fun BoxScope.FloatActionBar(
    entity: StudyDetailEntity?,
    model: RegisterPreViewModel
) {
    // With no entity the amount is 0.0, so the bar shows a formatted zero.
    val price = entity?.prepayPrice ?: 0.0
    val navController = NavCompositionLocal.LocalNavController.current
    // Padding comes before clip and background, so the dark pill sits 15dp inside the screen edges
    // and above the navigation bar. A 25dp radius on a 50dp height gives fully rounded ends. The
    // start padding after the background indents only the content.
    Box(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(15.dp)
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(25.dp))
            .background(Color(0xCC000000))
            .padding(start = 20.dp)
            .align(alignment = Alignment.BottomCenter),
    ) {
        // All three spans take white from the style and differ only in size: the label is 12sp,
        // the currency sign 14sp and the amount 18sp.
        Text(
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(fontSize = 12.sp)) {
                    append("预付金额：")
                }
                withStyle(style = SpanStyle(fontSize = 14.sp)) {
                    append("¥ ")
                }
                withStyle(style = SpanStyle(fontSize = 18.sp)) {
                    append(MoneyUtils.formatMoney(price))
                }
            },
            style = TextStyle(color = Color.White),
            modifier = Modifier.align(alignment = Alignment.CenterStart)
        )
        // The end padding is applied before the size, so the 100 by 40dp button sits 5dp in from
        // the bar's right edge. Its 20dp radius is half the height.
        Box(
            modifier = Modifier
                .padding(end = 5.dp)
                .width(100.dp)
                .height(40.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(
                    colorTheme
                )
                .align(Alignment.CenterEnd)
                .clickable {
                    // The entity id is passed as the registration id, and with no entity
                    // createOrder still runs with an empty id. Opening the sheet depends on
                    // model.order, not on this callback.
                    val orderId = entity?.id ?: ""//报名的id
                    model.createOrder(id = orderId)
                },

            ) {
            Text(
                text = "立即支付",
                style = TextStyle(color = Color.White, fontSize = 15.sp),
                modifier = Modifier.align(alignment = Alignment.Center)
            )
        }
    }
}

/**
 * Renders the contact title, then a white rounded card holding the name and phone inputs and the
 * two count selectors, all reading and writing state held in model.
 */
@Composable
fun ContactPerson(model: RegisterPreViewModel, entity: StudyDetailEntity?) {
    val density = LocalDensity.current
    Text(
        text = "报名联系人",
        style = TextStyle(
            color = color333333,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    )
    Column(
        modifier = Modifier
            .padding(top = 10.dp, bottom = 20.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The field shows model.contactPersonName on each recomposition, and every edit goes
        // through setContactPersonName, so the model owns the value.
        Input(
            text = "姓名：",
            content = {
                val text = model.contactPersonName
                InputText(value = text.value, hint = "请输入"
                ) {
                    model.setContactPersonName(it)
                }
            }
        )
        Line()
        // KeyboardType.Phone only asks for a phone keypad and does not restrict which characters
        // can be entered.
        Input(
            text = "电话：",
            content = {
                val text = model.contactPersonPhone
                InputText(
                    value = text.value,
                    hint = "请输入",
                    keyboardOptions =  KeyboardOptions(keyboardType = KeyboardType.Phone)
                ) {
                    model.setContactPersonPhone(it)
                }
            })
        Line()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each selector has its own flag, remembered in this composition, and setting a flag
            // to true opens that selector's Spinner.
            var dropdownMenuExpanded1 by remember { mutableStateOf(false) }
            var dropdownMenuExpanded2 by remember { mutableStateOf(false) }
            // The selector is disabled when the entity is null or canSelectAdult() is false. A
            // disabled box ignores clicks and shows grey text, and because the menu opens only
            // through that click, the adult count cannot change.
            val enable = entity?.canSelectAdult() ?: false
            // The Spinner sits inside this Box so its dropdown anchors to the adult half. Picking
            // a count stores it and closes the menu, while dismissing closes it with no change.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(enable) { dropdownMenuExpanded1 = true }
                    .padding(start = 10.dp, end = 20.dp),

                ) {
                Text(
                    text = "成人：${model.adultNum.intValue} 人",
                    style = TextStyle(color = if (enable) color333333 else color999999, fontSize = 14.sp),
                    modifier = Modifier.align(alignment = Alignment.CenterStart)
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_down),
                    contentDescription = null,
                    modifier = Modifier
                        .size(12.dp)
                        .align(alignment = Alignment.CenterEnd)
                )
                /*DropMenu*/
                Spinner(dropdownMenuExpanded1, onDismissRequest = { dropdownMenuExpanded1 = false }, result = {
                    model.setAdultNum(it)
                    dropdownMenuExpanded1 = false
                })
            }
            // A 1dp by 28dp divider in the theme colour sits between the two halves, which share
            // the width equally through weight 1f.
            Spacer(
                modifier = Modifier
                    .width(1.dp)
                    .height(28.dp)
                    .background(colorTheme),

                )
            // The child selector follows the same enable rule as the adult one, using
            // canSelectChild() instead.
            val enable2 = entity?.canSelectChild() ?: false
            // The child selector mirrors the adult one: it is anchored here, writes through
            // setChildNum and closes after each pick.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(enable2) { dropdownMenuExpanded2 = true }
                    .padding(start = 10.dp, end = 20.dp)
            ) {
                Text(
                    text = "儿童：${model.childNum.intValue} 人",
                    style = TextStyle(color = if (enable2) color333333 else color999999, fontSize = 14.sp),
                    modifier = Modifier.align(alignment = Alignment.CenterStart)
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_down),
                    contentDescription = null,
                    modifier = Modifier
                        .size(12.dp)
                        .align(alignment = Alignment.CenterEnd)
                )
                /*DropMenu*/
                Spinner(expanded = dropdownMenuExpanded2, onDismissRequest = { dropdownMenuExpanded2 = false }, result = {
                    model.setChildNum(it)
                    dropdownMenuExpanded2 = false
                })
            }
        }
    }
}

/**
 * Shows a dropdown of counts and reports the chosen number through result. It does not close
 * itself: the caller owns expanded and must reset it in both callbacks.
 */
@Composable
private fun Spinner(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    result: (Int) -> Unit
) {
    // The width is fixed at (375 - 30) / 2 = 172.5dp whatever the screen width.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = Modifier
            .width((375.dp - 30.dp) / 2)
            .background(Color.White)
    ) {
        // The range 1 until 6 yields the choices 1 through 5, so zero cannot be picked from this
        // menu.
        for (index in 1 until 6) {
            DropdownMenuItem(
                onClick = {
                    result(index)
                },
                content = {
                    Text(text = "$index 人", fontSize = 13.sp)
                },
            )
        }
    }
}

/**
 * Renders the page inside NavPreview with a null entity, so the prepay amount shows as zero and
 * both count selectors appear disabled.
 */
@Preview
@Composable
fun RegisterPrePreview() {
    NavPreview { RegisterPrePage() }
}
