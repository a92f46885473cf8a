/*
 * Builds the registration screen for one study course: a scrolling form with the course summary,
 * the chosen participants, contact fields, adult and child counts, fee figures, an agreement
 * toggle and a remark, plus a floating bar that shows the computed total and a pay button, all
 * wrapped in a modal bottom sheet that lists payment options. RegisterNowPage holds the flow
 * together through RegisterNowViewModel. It copies the participant list returned through the
 * navigation saved-state handle into the model, and the form, the counts and the total all read
 * from that model. Control runs in a cycle. The pay button asks the model for an order, and a
 * non-null order opens the sheet. The Alipay option starts the payment activity through a result
 * launcher, and its return reopens the sheet. Hiding a sheet that has been shown then moves on to
 * the order detail page. Remark, InputText, Input, Line and StudyCard take their values and
 * callbacks from the caller.
 */
package com.quatetix.qingbeisen.ui.pages.study

import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.PersonEntity
import com.quatetix.qingbeisen.entity.StudyDetailEntity
import com.quatetix.qingbeisen.payment.alipay.AlipayActivity
import com.quatetix.qingbeisen.ui.components.AgreementSelect
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.ImageView
import com.quatetix.qingbeisen.ui.components.OperationButton
import com.quatetix.qingbeisen.ui.components.PayList
import com.quatetix.qingbeisen.ui.components.PersonInfoCard
import com.quatetix.qingbeisen.ui.components.TopBar
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorF5
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.utils.MoneyUtils
import com.quatetix.qingbeisen.viewmodel.RegisterNowViewModel
import kotlinx.coroutines.launch

/**
 * The entity may be null, as in the preview, so every read of it uses a safe call. The model
 * defaults to viewModel(), which returns the instance held by the current ViewModelStoreOwner, so
 * order, selected people, agreement flag and remark outlive recomposition of this function.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RegisterNowPage(
    modifier: Modifier = Modifier,
    entity: StudyDetailEntity? = null,
    model: RegisterNowViewModel = viewModel()
) {
    // One controller serves the record link in the top bar, the participant read below and the
    // move to the order detail page after payment.
    val controller = NavCompositionLocal.LocalNavController.current

    fun goDetail() {
        controller.navigate(RoutePath.STUDY_ORDER_DETAIL(model.order.value?.orderCode)) {
            launchSingleTop = true
        }
    }

    // This is a plain get on the current entry's saved-state handle, so the value is read again
    // only when this function recomposes. When nothing is stored under that key, a fresh empty
    // ArrayList is used.
    val personList = controller.currentBackStackEntry?.savedStateHandle
        ?.get<List<PersonEntity>>("selectedPerson") ?: ArrayList<PersonEntity>()
    // The key is compared with equals, so a new empty list on each recomposition equals the
    // previous one and does not restart the effect. Clearing and refilling keeps the same model
    // list object that CardList and the counts read, so they see the change.
    LaunchedEffect(personList) {
        model.selectedPersonList.clear()
        model.selectedPersonList.addAll(personList)
    }
    // Showing and hiding the sheet are suspend calls. Click and result callbacks are not
    // coroutines, so they launch them in this composition-bound scope.
    val scope = rememberCoroutineScope()
    // The sheet starts hidden. With skipHalfExpanded, show() goes straight to fully expanded, with
    // no half-open step.
    val state =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // The handler is enabled only while the sheet is visible, so a back press closes the sheet
    // first. Once the sheet is hidden, back presses fall through to normal navigation.
    BackHandler(state.isVisible) {
        scope.launch {
            state.hide()
        }
    }

    // The launcher is remembered across recompositions, which result launchers need. The callback
    // ignores the returned value and always reopens the sheet. A later hide of that sheet then
    // triggers the detail navigation in the visibility effect below.
    val alipayLauncher =
        rememberLauncherForActivityResult(AlipayActivity.AlipayContract()) {
            scope.launch {
                state.show()
            }
        }

    // The whole page is the layout's content, so the half-transparent black scrim covers form and
    // bar alike while the sheet is open. The sheet price stays null until the model holds an
    // order.
    ModalBottomSheetLayout(
        sheetContent = {
            PayList(
                price = model.order.value?.payPrice,
                payList = model.payList,
                onDismissRequest = {
                    scope.launch {
                        // Hiding here flips isVisible, which the visibility effect at the end of
                        // this function turns into navigation once an order exists.
                        state.hide()
                    }
                },
                onClick = {
                    when (it.payType) {
                        101 -> {
                            // aliPay fetches the signed order string and hands it to the payment
                            // activity as its launch input.
                            model.aliPay(alipayLauncher)
                        }

                        102 -> {

                        }
                    }
                }
            )
        },
        sheetState = state,
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
        // The content lambda places FloatActionBar as a BoxScope child, so the bar overlays the
        // scrolling column rather than following it.
        CustomScaffold(
            modifier = modifier.fillMaxSize(),
            topBar = {
                TopBar(
                    title = "报名",
                    rightContent = {
                        Text(
                            "参与报名记录",
                            color = Color.Black.copy(alpha = 0.6f),
                            fontSize = 14.sp,
                            modifier = Modifier
                                .padding(end = 15.dp)
                                .clickable {
                                    // Opens the registration records page. It is independent of
                                    // the order flow and leaves model state untouched.
                                    RoutePath.simpleNavigate(
                                        controller,
                                        RoutePath.validRegistrationPage
                                    )
                                }
                        )
                    }
                )
            },
            viewModel = model,
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 15.dp)
                        .navigationBarsPadding(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // StudyCard takes only the entity, so it never changes with form input.
                    StudyCard(entity)
                    // The list passed is the model's list that the LaunchedEffect above refills,
                    // so returning from the selection page with new people redraws these cards.
                    CardList(entity = entity, list = model.selectedPersonList)
                    Box(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.White)
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 10.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Read-only display of the course name. The no-op change handler is
                            // safe because readOnly blocks editing, and the empty hint never shows
                            // unless the name is empty too.
                            InputText(
                                value = entity?.subjectName ?: "",
                                hint = "",
                                readOnly = true,
                                onValueChange = {}
                            )
                            Line()
                            Input(text = "姓名：") { ContactNameInput(model) }
                            Line()
                            Input(text = "电话：") { ContactPhoneInput(model) }
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "成人：",
                                    style = TextStyle(
                                        color = color999999, fontSize = 12.sp
                                    )
                                )
                                // Both counts come from model.getAdultNum and
                                // model.getChildrenNum, the same calls FloatActionBar multiplies
                                // into the total, so the buttons and the total stay in step.
                                OperationButton(
                                    modifier = Modifier
                                        .padding(end = 10.dp),
                                    text = "",
                                    num = model.getAdultNum()
                                ) {
                                    // the count follows the selected participants; nothing to add here
                                }
                                Spacer(Modifier.size(5.dp))
                                Text(
                                    text = "儿童：",
                                    style = TextStyle(
                                        color = color999999, fontSize = 12.sp
                                    )
                                )
                                OperationButton(
                                    text = "",
                                    num = model.getChildrenNum()
                                ) {
                                    // the count follows the selected participants; nothing to add here
                                }
                            }
                            Line()
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Bottom
                            ) {
                                // This weighted row takes whatever width the price texts leave.
                                // Its inner weighted Spacer pushes the last label fragment to the
                                // row's right edge, next to the adult price.
                                Row(
                                    modifier = Modifier
                                        .weight(1f),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Bottom
                                ) {
                                    Text(
                                        text = "课程费用合计",
                                        style = TextStyle(
                                            color = color333333, fontSize = 14.sp
                                        )
                                    )
                                    Text(
                                        text = "(报名费+住宿费+",
                                        style = TextStyle(
                                            color = color999999, fontSize = 12.sp
                                        )
                                    )
                                    Spacer(Modifier.weight(1f))
                                    Text(
                                        text = "保险费)",
                                        style = TextStyle(
                                            color = color999999, fontSize = 12.sp
                                        )
                                    )
                                }
                                Spacer(Modifier.size(20.dp))
                                Text(
                                    text = "${entity?.memberPrice}",
                                    style = TextStyle(
                                        color = color999999, fontSize = 14.sp
                                    )
                                )
                                Spacer(Modifier.size(15.dp))
                                Text(
                                    text = "儿童课程费：",
                                    style = TextStyle(
                                        color = color999999, fontSize = 12.sp
                                    )
                                )
                                Spacer(Modifier.size(5.dp))
                                Text(
                                    text = "${entity?.childrenMemberPrice}",
                                    style = TextStyle(
                                        color = color999999, fontSize = 14.sp
                                    )
                                )
                            }
                            Line()
                            Input(
                                text = "协议",
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 10.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The checkbox state lives in the model, so it survives
                                    // recomposition and can be read by model code. Each tap
                                    // inverts the stored flag.
                                    AgreementSelect(
                                        checked = model.readAgreement.value
                                    ) {
                                        model.readAgreement.value = !model.readAgreement.value
                                    }
                                    // Only the middle segment gets the theme color and underline.
                                    // The two plain segments inherit the gray-black style given
                                    // below.
                                    Text(
                                        text = buildAnnotatedString {
                                            append("我已阅读并同意")
                                            withStyle(
                                                SpanStyle(
                                                    color = colorTheme,
                                                    textDecoration = TextDecoration.Underline
                                                )
                                            ) {
                                                append("《报名协议》")
                                            }
                                            append("，确认所提交信息真实，并对所填信息真实性负责")
                                        },
                                        style = TextStyle(
                                            color = color333333,
                                            fontSize = 12.sp
                                        ),
                                        modifier = Modifier
                                            .padding(end = 10.dp)
                                    )
                                }
                            }
                        }
                    }
                    // Passing a non-null handler makes the remark field editable, because Remark
                    // sets readOnly only when onValueChange is null. The shown text comes back
                    // from model.remark, so edits must update that state to appear.
                    Remark(text = model.remark.value, onValueChange = RemarkHandler(model))
                    // The floating bar is about 80dp tall with its padding and sits over the
                    // bottom of this column. This gap lets the remark scroll clear of the bar.
                    Spacer(Modifier.height(100.dp))
                }
                FloatActionBar(entity, model)
            }
        )
    }
    // Keyed on sheet visibility, so it runs on first composition and after every show or hide.
    // Once the model holds an order, any hide (close button, back press or scrim tap) of a sheet
    // shown during this visit moves on to that order's detail page. launchSingleTop keeps a
    // repeated run from stacking a second copy when detail is already on top.
    val sheetWasShown = remember { mutableStateOf(false) }
    LaunchedEffect(key1 = state.isVisible) {
        if (state.isVisible) sheetWasShown.value = true
        if (model.order.value != null && !state.isVisible && sheetWasShown.value) {
            // Clearing the flag means one shown-then-hidden cycle leads to exactly one navigation.
            // A further move needs the sheet to be shown again, for example after returning from
            // the payment activity.
            sheetWasShown.value = false
            Log.i("sheet", "关闭了")
            controller.navigate(RoutePath.STUDY_ORDER_DETAIL(model.order.value?.orderCode)) {
                launchSingleTop = true
            }
        }
    }
    // The effect enters composition when the order first becomes non-null and runs once, because
    // its key never changes. It runs again only if this block leaves composition and comes back,
    // such as when the order turns null and then set again, or when the page is recomposed from
    // scratch while the model still holds the order. Example: tap pay, createOrder sets an order,
    // the sheet opens here, the user picks Alipay, the payment activity returns and reopens the
    // sheet, and hiding it goes to the detail page.
    if (model.order.value != null) {
        LaunchedEffect(key1 = Unit) {
            scope.launch {
                state.show()
            }
        }
    }
}

/**
 * Remark becomes read-only when no handler is given, so the same composable serves display and
 * editing. The hint is drawn only while the text is empty.
 */
@Composable
fun Remark(
    hint: String = "请输入备注内容…",
    text: String,
    onValueChange: ((String) -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "备注",
            modifier = Modifier.padding(start = 15.dp, top = 15.dp),
            style = TextStyle(
                color = color333333,
                fontSize = 15.sp
            )
        )
        // The field has a fixed 85dp minimum height inside a gray rounded box and no maxLines, so
        // multi-line remarks grow the box downward.
        BasicTextField(
            value = text,
            onValueChange = {
                onValueChange?.invoke(it)
            },
            readOnly = onValueChange == null,
            textStyle = TextStyle(
                color = color333333,
                fontSize = 14.sp
            ),
            decorationBox = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                        .padding(top = 11.dp, bottom = 20.dp)
                        .defaultMinSize(
                            minHeight = 85.dp
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .background(colorF5)
                        .padding(10.dp)
                ) {
                    // The inner text field is placed first and the hint after it in the same Box,
                    // so the hint is drawn on top at the top-left corner and is visible only while
                    // the text is empty.
                    it.invoke()
                    if (text.isEmpty()) {
                        Text(
                            text = hint,
                            style = TextStyle(
                                color = color999999,
                                fontSize = 14.sp
                            )
                        )
                    }
                }
            }
        )
    }
}

/**
 * Shows a header row with an add icon, then one read-only card per selected person. With an empty
 * list only the header and the padded, empty column remain.
 */
@Composable
private fun CardList(list: List<PersonEntity>, entity: StudyDetailEntity?) {
    val controller = NavCompositionLocal.LocalNavController.current
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "参加研学课程人员信息",
            style = TextStyle(
                color = color333333,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        )
        Spacer(Modifier.weight(1f))
        // The current list is passed to the selection route so the selection page can start from
        // the people already chosen. The two flags come from the entity and are 0 when the entity
        // is null.
        Image(
            painter = painterResource(id = R.drawable.ic_add_person),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .clickable {
                    // -1 allows the type to be selected, 0 disallows it
                    val adultNum = if (entity?.canSelectAdult() == true) -1 else 0
                    val childrenNum =
                        if (entity?.canSelectChild() == true) -1 else 0
                    RoutePath.simpleNavigate(
                        controller,
                        RoutePath.PERSON_INFO_MANAGER_SELECT(list, adultNum, childrenNum)
                    )
                }
        )
    }
    Column(
        modifier = Modifier.padding(top = 10.dp, bottom = 15.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Null name, ID card and phone show as empty strings. Age and sex come from the entity's
        // child() and sex() helpers.
        list.forEach {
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
}

/**
 * A full-width, 1dp strip in the light gray used between form rows.
 */
@Composable
fun Line() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(colorF5)
    )
}

/**
 * A single-line text field with a gray hint. The hint is drawn before the inner field, so typed
 * text is drawn over where it sat and the hint disappears once the value is non-empty.
 */
@Composable
fun InputText(
    value: String,
    hint: String,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text
    ),
    onValueChange: (String) -> Unit
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth(),
        readOnly = readOnly,
        textStyle = TextStyle(
            color = color333333,
            fontSize = 14.sp
        ),
        keyboardOptions = keyboardOptions,
        maxLines = 1,
        decorationBox = {
            if (value.isEmpty()) {
                // Drawn only while value is empty. With the default empty hint this draws nothing
                // visible.
                Text(
                    text = hint,
                    style = TextStyle(
                        color = color999999,
                        fontSize = 14.sp
                    )
                )
            }
            it.invoke()
        }
    )
}

/**
 * A 36dp-tall labeled row: the label text, then the caller's content directly after it with no
 * spacing. The content decides its own width.
 */
@Composable
fun Input(
    text: String,
    content: @Composable () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = color333333,
                fontSize = 14.sp
            )
        )
        content.invoke()
    }
}

/**
 * A BoxScope extension, so it can align itself to the bottom of the scaffold's content Box. It
 * reads counts from the model and prices from the entity to show the total.
 */
@Composable
private fun BoxScope.FloatActionBar(
    entity: StudyDetailEntity?,
    model: RegisterNowViewModel,
) {
    // A null price counts as 0.0. Example: memberPrice 1200.0 with 2 adults and
    // childrenMemberPrice 800.0 with 1 child gives 2400.0 + 0 + 800.0 = 3200.0, which
    // MoneyUtils.formatMoney turns into the shown text.
    val totalPrice = ((entity?.memberPrice ?: 0.0) * model.getAdultNum() + 0 +
            (entity?.childrenMemberPrice ?: 0.0) * model.getChildrenNum())
    val controller = NavCompositionLocal.LocalNavController.current
    // The outer 15dp padding comes before clip and background, so it acts as a margin around the
    // translucent black pill. The later start padding insets only the total text.
    Box(
        modifier = Modifier
            .padding(15.dp)
            .navigationBarsPadding()
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(25.dp))
            .background(Color(0xCC000000))
            .padding(start = 20.dp)
            .align(Alignment.BottomCenter)
    ) {
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(fontSize = 12.sp)) {
                    append("合计：")
                }
                withStyle(SpanStyle(fontSize = 14.sp)) {
                    append("¥ ")
                }
                withStyle(SpanStyle(fontSize = 18.sp)) {
                    append(MoneyUtils.formatMoney(totalPrice))
                }
            },
            modifier = Modifier.align(Alignment.CenterStart),
            style = TextStyle(
                color = Color.White
            )
        )
        Box(
            modifier = Modifier
                .padding(end = 5.dp)
                .width(100.dp)
                .height(40.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(colorTheme)
                .align(Alignment.CenterEnd)
                .clickable {
                    // The tap only asks the model to create an order for this study's id. The
                    // payment sheet opens through the order check at the end of RegisterNowPage
                    // once model.order holds a value.
                    model.createOrder(entity?.id ?: "")
                }
        ) {
            Text(
                text = "立即支付",
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 15.sp
                )
            )
        }
    }
}

/**
 * A fixed 95dp card: the cover image on the left, then the name and three date lines. It takes
 * everything from the entity and holds no state.
 */
@Composable
fun StudyCard(entity: StudyDetailEntity?) {
    Row(
        modifier = Modifier
            .padding(vertical = 15.dp)
            .fillMaxWidth()
            .height(95.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The image field is split on commas and only the first part is loaded. For example,
        // "a.jpg,b.jpg" loads "a.jpg", and a value with no comma loads as it is.
        ImageView(
            modifier = Modifier
                .padding(10.dp)
                .width(100.dp)
                .height(75.dp)
                .clip(RoundedCornerShape(8.dp)),
            url = entity?.image?.split(",")?.firstOrNull() ?: "",
            contentScale = ContentScale.Crop
        )
        // SpaceBetween keeps the name at the top. The weighted inner column fills the remaining
        // height and spreads the three date lines evenly within it.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 6.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = entity?.subjectName ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = color333333,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "报名时间：${entity?.sginStartTime}-${entity?.sginEndTime}",
                    maxLines = 1,
                    style = TextStyle(
                        color = color333333,
                        fontSize = 12.sp
                    )
                )
                Text(
                    text = "活动时间：${entity?.activityStartTime}-${entity?.activityEndTime}",
                    maxLines = 1,
                    style = TextStyle(
                        color = color333333,
                        fontSize = 12.sp
                    )
                )
                Text(
                    text = "付款截止时间：${entity?.payEndTime}",
                    maxLines = 1,
                    style = TextStyle(
                        color = color333333,
                        fontSize = 12.sp
                    )
                )
            }
        }
    }
}

/**
 * Renders the page with a null entity and the default viewModel(), so it exercises the paths where
 * every entity read falls back.
 */
@androidx.compose.ui.tooling.preview.Preview(
    showBackground = true,
    showSystemUi = true
)
@Composable
fun RegisterNowPreview() {
    QingbeisenTheme {
        RegisterNowPage(
            entity = null
        )
    }
}
