package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.ui.unit.dp
import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.ContactCustomerService
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.pages.study.state.ErrorState
import com.quatetix.qingbeisen.ui.pages.study.state.LoadingState
import com.quatetix.qingbeisen.ui.pages.study.state.SuccessState
import com.quatetix.qingbeisen.viewmodel.StudyDetailViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.entity.StudyDetailEntity
import com.quatetix.qingbeisen.ui.components.CustomWebView
import com.quatetix.qingbeisen.ui.components.StudyBanner
import com.quatetix.qingbeisen.ui.theme.color333333
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.ui.graphics.Color
import com.quatetix.qingbeisen.ui.theme.colorTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.ui.theme.color666666
import com.quatetix.qingbeisen.viewmodel.LocalViewModel
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.utils.DataConverter
import com.quatetix.qingbeisen.utils.MoneyUtils
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.ui.text.PlatformTextStyle
import com.quatetix.qingbeisen.ui.theme.colorCCCCCC
import com.quatetix.qingbeisen.ui.theme.colorEEEEEE

/** 标签栏高度 */
private val tabHeight = 44.dp

@SuppressLint("AutoboxingStateValueProperty")
@Composable
fun StudyDetailPage(
    modifier: Modifier = Modifier,
    id: String,
    viewModel: StudyDetailViewModel = viewModel(),
) {
    val navController = NavCompositionLocal.LocalNavController.current
    // Kept across recompositions only; remember does not survive a configuration change, so the
    // flag resets to false.
    val contactServerState = remember {
        mutableStateOf(false)
    }

    // Keyed on id, so recomposition does not reload; a new id cancels the running effect and calls
    // load again with that id.
    LaunchedEffect(id) {
        viewModel.load(id)
    }

    CustomScaffold(
        modifier.fillMaxWidth(),
        topBar = {
            CenterTopBar(
                title = "详情",
                colors = CenterTopBarDefaults.whiteColors(),
                actions = CenterTopBarActions(contactServerState, viewModel, navController),
                onClickBackListener = { navController.popBackStack() }
            )
        },
        viewModel = viewModel,
        content = { paddingValues ->
            Box(
                Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                // Reading value here ties this content block to the view model's state, so it
                // recomposes when the state changes.
                val state = viewModel.state.value

                when (state) {
                    is LoadingState -> {
                        Box(modifier = Modifier.fillMaxSize()) {
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.Center),
                            )
                        }
                    }

                    is ErrorState -> {
                        Box(modifier = Modifier.fillMaxSize()) {
                            Text(
                                state.message,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                    }

                    is SuccessState -> {
                        // Passes the enclosing BoxScope so StudyDetail can align children inside
                        // this box.
                        StudyDetail(state.detail)
                    }

                    else -> {}
                }
            }
        }
    )

    // Shown after the scaffold; its callback clears the flag, removing it on the next
    // recomposition.
    if (contactServerState.value) {
        ContactCustomerService {
            contactServerState.value = false
        }
    }
}

@Composable
fun BoxScope.StudyDetail(detail: StudyDetailEntity) {
    val density = LocalDensity.current
    var offset1 by remember { mutableFloatStateOf(0f) }
    var offset2 by remember { mutableFloatStateOf(0f) }
    var showTab by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    var position by remember { mutableIntStateOf(0) }
    LaunchedEffect(scrollState) {
        // pin the tab bar and follow the current section while scrolling
        snapshotFlow { scrollState.value }
            .collect {
                // The flow only re-emits when the scroll value changes. A later change to offset1
                // or offset2 is picked up on the next scroll.
                showTab = it >= offset1.toInt()
                // The second section counts as current once its top reaches the pinned tab.
                // Everything above that is tab 0.
                position = if (it >= offset2.toInt()) 1 else 0
            }
    }
    //外层垂直手势 不放在底部
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StudyBanner(
            items = detail.image?.split(",") ?: arrayListOf(),
            modifier = Modifier.padding(top = 15.dp),
            onClickListener = {

            })
        Text(
            text = detail.subjectName.orEmpty(),
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .padding(top = 14.dp, bottom = 10.dp),
            style = TextStyle(
                color = color333333,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        //价格
        Price(detail)
        //基本信息
        StudyInfo(detail)
        //tab
        key("table_0") {
            TabLayout(Modifier, position) {
                // The tab is highlighted at once, before the animated scroll begins. The collector
                // then keeps it in step as the scroll value changes.
                position = it
                scope.launch {
                    // Float offsets are truncated to whole pixels for the scroll target.
                    scrollState.animateScrollTo(if (it == 0) offset1.toInt() else offset2.toInt())
                }
            }
        }
        Box(
            modifier = Modifier
                .onGloballyPositioned {
                    val offset = it.positionInParent().y
                    // Position is measured inside the scrolled content, so it does not change with
                    // scrolling. Subtracting the tab height leaves the section just below the
                    // pinned tab. With y = 1200px and 44dp at density 3 (132px), offset1 is 1068.
                    val height = offset - density.run { tabHeight.toPx() }
                    offset1 = height
                }
                .fillMaxWidth(), contentAlignment = Alignment.TopStart
        ) {
            key("webview_1") {
                CustomWebView(
                    modifier = Modifier.fillMaxWidth(),
                    htmlContent = detail.subjectContent ?: ""
                )
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned {
                    val offset = it.positionInParent().y
                    val height = offset - density.run { tabHeight.toPx() }
                    offset2 = height
                }, contentAlignment = Alignment.TopStart
        ) {
            key("webview_2") {
                CustomWebView(
                    modifier = Modifier.fillMaxWidth(),
                    htmlContent = detail.schoolContent ?: ""
                )
            }
        }
        Spacer(modifier = Modifier
            .navigationBarsPadding()
            .height(80.dp))
    }
    // This is drawn after the Column in the same Box, so it overlays the top of the scrolled
    // content. It only appears once the in-list tab has scrolled up to that spot.
    if (showTab) {
        key("table_1") {
            TabLayout(Modifier, position) {
                position = it
                scope.launch {
                    scrollState.animateScrollTo(if (it == 0) offset1.toInt() else offset2.toInt())
                }
            }
        }
    }
    //悬浮的按钮
    FloatActionBar(detail)
}

// Two-tab header; the tab at `position` is drawn bold with an underline indicator.
@Composable
private fun TabLayout(modifier: Modifier, position: Int, onClick: (Int) -> Unit) {
    Row(
        modifier = modifier
            .height(44.dp)
            .fillMaxWidth()
            .background(colorTheme),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both tabs take weight 1f, so they split the width left after the 0.5dp divider equally.
        // The click reports index 0 but keeps no state: bold text and the indicator move only when
        // the caller passes a new position. A position other than 0 or 1 highlights neither tab.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable { onClick.invoke(0) },
            contentAlignment = Alignment.TopStart) {
            Text(
                text = "研学详情",
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    fontSize = 18.sp,
                    color = Color.White,
                    fontWeight = if (position == 0) {
                        FontWeight.Bold
                    } else {
                        FontWeight.Normal
                    }
                )
            )
            if (position == 0) {
                // Padding before background lifts the 22×2dp indicator 5dp above the tab's bottom
                // edge instead of drawing over it.
                Box(
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .width(22.dp)
                        .height(2.dp)
                        .background(color = Color.White)
                        .align(Alignment.BottomCenter)
                )
            }
        }
        // Padding comes before background, so the white divider is drawn only in the inset area,
        // leaving 10dp clear at top and bottom; swapping them would paint the full 44dp height.
        Box(
            modifier = Modifier
                .width(0.5.dp)
                .fillMaxHeight()
                .padding(vertical = 10.dp)
                .background(Color.White)
        )
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable { onClick.invoke(1) },
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "机构简介",
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    fontSize = 18.sp,
                    color = Color.White,
                    fontWeight = if (position == 1) {
                        FontWeight.Bold
                    } else {
                        FontWeight.Normal
                    }
                )
            )
            if (position == 1) {
                Box(
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .width(22.dp)
                        .height(2.dp)
                        .background(color = Color.White)
                        .align(Alignment.BottomCenter)
                )
            }
        }
    }
}

// Study info block: institution, hotline, dates and course characteristics.
@Composable
private fun StudyInfo(entity: StudyDetailEntity) {
    val viewModel = LocalViewModel.current
    Column(
        modifier = Modifier.padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        StudyInfoItem(text = "授课机构：", value = entity.schoolName ?: "")

        // The hotline row is left out entirely when either systemInfo or servicePhone is null,
        // unlike the other rows, which still show their label with an empty value.
        viewModel.getSystemInfo()?.servicePhone?.let {
            StudyInfoItem(text = "咨询热线：", value = it)
        }
        StudyInfoItem(
            text = "报名时间：", value = entity.sginStartTime + "-" + entity.sginEndTime
        )
        StudyInfoItem(
            text = "活动时间：",
            value = entity.activityStartTime + "-" + entity.activityEndTime
        )
        StudyInfoItem(
            text = "付款截止时间：",
            value = entity.payEndTime ?: ""
        )
        // The empty value makes this row a heading only; the characteristic text follows as its
        // own block, 10dp below.
        StudyInfoItem(
            text = "课程特色：",
            value = ""
        )
        Text(
            text = entity.characteristic ?: "", style = TextStyle(
                color = color666666,
                fontSize = 14.sp
            )
        )
    }
}

// A single line with a darker label followed by its value.
@Composable
private fun StudyInfoItem(text: String, value: String) {
    val annotatedString = buildAnnotatedString {
        // Only the label gets color333333; the appended value falls back to color666666 from the
        // Text style.
        withStyle(SpanStyle(color = color333333)) {
            append(text)
        }
        append(value)
    }

    Text(
        text = annotatedString,
        style = TextStyle(
            color = color666666,
            fontSize = 14.sp
        )
    )
}

/**
 * Shows an icon beside the raw count, with no grouping or abbreviation, so 12000 renders as
 * "12000".
 */
@Composable
private fun Views(views: Int) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_views),
            contentDescription = null,
            modifier = Modifier.size(10.dp)
        )

        Text(
            text = views.toString(), style = TextStyle(
                color = color666666,
                fontSize = 12.sp
            )
        )
    }
}

// Floating bar at the foot of the detail page: price on the left, registration action on the right.
@Composable
private fun BoxScope.FloatActionBar(entity: StudyDetailEntity) {
    val localViewModel = com.quatetix.qingbeisen.viewmodel.LocalViewModel.current
    val isLogin = localViewModel.isLogin().value
    // A null price falls back to 0.0, so the bar formats a zero amount rather than hiding the
    // price line.
    val memberPrice = entity.childrenMemberPrice ?: 0.0
    val marketPrice = entity.childrenMarketPrice ?: 0.0
    // isPrepay only matters while activeStatus is 1. It picks between the split pill and the
    // single register button.
    val isPrepay = DataConverter.boolValue(entity.isPrepay)
    val navController = com.quatetix.qingbeisen.NavCompositionLocal.LocalNavController.current
    // Modifier order matters here. The first padding insets the bar from the screen edges, then
    // clip and background paint the 50dp pill. The later start padding only indents the price text
    // and leaves the dark fill full width. Moving background after that padding would leave a 20dp
    // unpainted strip.
    Box(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(15.dp)
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(25.dp))
            .background(color = Color(0xCC000000))
            .padding(start = 20.dp)
            .align(Alignment.BottomCenter),
        contentAlignment = Alignment.TopStart
    ) {
        // fillMaxHeight plus a centred arrangement keeps one or two price lines vertically centred
        // in the 50dp bar, even though the box aligns content TopStart.
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Logged-in users see the member price as the headline, with the market price struck
            // through beneath it. Logged-out users see only the market price, at headline size.
            if (isLogin) {
                Text(
                    text = buildAnnotatedString {
                        // Each price line is laid out as symbol, space, bold amount, space, then
                        // the per-person suffix. Only the amount takes the larger span size.
                        append("¥")
                        append(" ")
                        withStyle(
                            style = SpanStyle(
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(MoneyUtils.formatMoney(memberPrice))
                        }
                        append(" ")
                        append("起/人")
                    },
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 14.sp
                    )
                )
                Text(
                    text = buildAnnotatedString {
                        append("¥")
                        append(" ")
                        withStyle(
                            style = SpanStyle(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(MoneyUtils.formatMoney(marketPrice))
                        }
                        append(" ")
                        append("起/人")
                    },
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 10.sp,
                        textDecoration = TextDecoration.LineThrough
                    )
                )
            } else {
                Text(
                    text = buildAnnotatedString {
                        append("¥")
                        append(" ")
                        withStyle(
                            style = SpanStyle(
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(MoneyUtils.formatMoney(marketPrice))
                        }
                        append(" ")
                        append("起/人")
                    },
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 14.sp
                    )
                )
            }
        }
        // Only 0, 1 and 2 get a button. Any other activeStatus leaves the right side of the bar
        // empty, with only the price showing.
        when (entity.activeStatus) {
            0 -> {
                // The not-started button is grey and has no clickable, so it is display-only.
                Box(
                    modifier = Modifier
                        .padding(end = 5.dp)
                        .width(100.dp)
                        .height(40.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(color = color999999)
                        .align(Alignment.CenterEnd)
                ) {
                    // The 40dp buttons sit centred in the 50dp bar with 5dp end padding, leaving a
                    // 5dp margin on the top, bottom and right.
                    Text(
                        "未开始",
                        modifier = Modifier.align(Alignment.Center),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 15.sp
                        )
                    )
                }
            }

            1 -> {
                // When isPrepay is true, the open state splits into a 200dp pill with two 100dp
                // halves (weight 1f each). The left half, outlined, leads to pre-registration, and
                // the filled right half leads to registration.
                if (isPrepay) {
                    Row(
                        modifier = Modifier
                            .padding(end = 5.dp)
                            .width(200.dp)
                            .height(40.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .border(0.5.dp, colorTheme, RoundedCornerShape(20.dp))
                            .align(Alignment.CenterEnd),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Only the start corners are clipped, so the left half's touch ripple
                        // stays inside the pill's rounded left end. Clip must come before
                        // clickable for that to hold.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .weight(1f)
                                .clip(
                                    RoundedCornerShape(
                                        topStart = 20.dp, bottomStart = 20.dp
                                    )
                                )
                                .clickable {
                                    // This half uses the pre-registration route, while every
                                    // "立即报名" button uses the register-now route with the same
                                    // entity.
                                    RoutePath.simpleNavigate(
                                        navController,
                                        RoutePath.STUDY_REGISTER_PRE(entity)
                                    )
                                },
                        ) {
                            Text(
                                "预报名",
                                modifier = Modifier.align(Alignment.Center),
                                style = TextStyle(
                                    color = colorTheme,
                                    fontSize = 15.sp
                                ),
                            )
                        }
                        // Only the end corners are clipped, so the theme fill matches the rounded
                        // right end of the outlined pill instead of squaring it off.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .weight(1f)
                                .clip(
                                    RoundedCornerShape(
                                        topEnd = 20.dp, bottomEnd = 20.dp
                                    )
                                )
                                .background(color = colorTheme)
                                .clickable {
                                    RoutePath.simpleNavigate(
                                        navController,
                                        RoutePath.STUDY_REGISTER_NOW(entity)
                                    )
                                },
                        ) {
                            Text(
                                "立即报名",
                                modifier = Modifier.align(Alignment.Center),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 15.sp
                                )
                            )
                        }
                    }
                } else {
                    // Clickable comes after clip, so presses and ripple are confined to the 100dp
                    // by 40dp rounded button.
                    Box(
                        modifier = Modifier
                            .padding(end = 5.dp)
                            .width(100.dp)
                            .height(40.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(color = colorTheme)
                            .align(Alignment.CenterEnd)
                            .clickable {
                                RoutePath.simpleNavigate(
                                    navController,
                                    RoutePath.STUDY_REGISTER_NOW(entity)
                                )
                            }
                    ) {
                        Text(
                            "立即报名",
                            modifier = Modifier.align(Alignment.Center),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 15.sp
                            )
                        )
                    }
                }
            }

            2 -> {
                // The ended button is also grey and not clickable, matching the not-started style.
                Box(
                    modifier = Modifier
                        .padding(end = 5.dp)
                        .width(100.dp)
                        .height(40.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(color = color999999)
                        .align(Alignment.CenterEnd)
                ) {
                    Text(
                        "报名已结束",
                        modifier = Modifier.align(Alignment.Center),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 15.sp
                        )
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun StudyDetailPreview() {
    QingbeisenTheme {
    }
}

// Setters for the page's delegated float and int states.
private fun setFirstFloatState(
    state: MutableFloatState,
    value: Float
) {
    state.floatValue = value
}

private fun setSecondFloatState(
    state: MutableFloatState,
    value: Float
) {
    state.floatValue = value
}

internal fun setIntState(
    state: MutableIntState,
    value: Int
) {
    state.intValue = value
}

// Price block: the starting price with view count, followed by the adult and children
// prices and headcounts side by side. Member prices are only shown when logged in.
@Composable
private fun Price(entity: StudyDetailEntity) {
    // A missing price or count falls back to zero, so the block always renders and never hides a
    // row for a null field.
    val adultMemberPrice = entity.memberPrice ?: 0.0
    val adultMarketPrice = entity.marketPrice ?: 0.0
    val childrenMemberPrice = entity.childrenMemberPrice ?: 0.0
    val childrenMarketPrice = entity.childrenMarketPrice ?: 0.0
    val adultInventory = entity.adultInventory ?: 0
    val adultNum = entity.adultNum ?: 0
    val childrenInventory = entity.childrenInventory ?: 0
    val childrenNum = entity.childrenNum ?: 0
    // This one flag picks member prices or market prices for the headline and for both halves
    // below.
    val isLogin = LocalViewModel.current.isLogin().value

    val seeNum = entity.seeNum ?: 0
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // The headline always uses the children prices, not the adult ones. Logged in, it
                // shows the red member price followed by the struck-through market price. Logged
                // out, it shows only the market price, in red.
                if (isLogin) {
                    Text(
                        buildAnnotatedString {
                            // includeFontPadding = false drops the extra font padding so the 14sp
                            // and 18sp runs sit on a Bottom-aligned row without extra gaps.
                            withStyle(
                                SpanStyle(
                                    color = Color(0xffe50000),
                                    fontSize = 14.sp
                                )
                            ) {
                                append("¥")
                            }
                            // Spaces appended outside withStyle take the Text's default style, not
                            // the red spans.
                            append(" ")
                            withStyle(
                                SpanStyle(
                                    color = Color(0xffe50000),
                                    fontSize = 18.sp
                                )
                            ) {
                                append(MoneyUtils.formatMoney(childrenMemberPrice))
                            }
                            append(" ")
                            withStyle(
                                SpanStyle(
                                    color = Color(0xffe50000),
                                    fontSize = 14.sp
                                )
                            ) {
                                append("起/人")
                            }
                        },
                        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                    )

                    // The bottom padding of 2dp lifts this smaller struck-through text off the
                    // row's bottom edge, beside the taller 18sp price.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = color999999,
                                    fontSize = 10.sp
                                )
                            ) {
                                append("¥")
                                append(" ")
                            }
                            withStyle(
                                SpanStyle(
                                    color = color999999,
                                    fontSize = 12.sp
                                )
                            ) {
                                append(MoneyUtils.formatMoney(childrenMarketPrice))
                            }
                            withStyle(
                                SpanStyle(
                                    color = color999999,
                                    fontSize = 10.sp
                                )
                            ) {
                                append(" ")
                                append("起/人")
                            }
                        },
                        modifier = Modifier.padding(bottom = 2.dp),
                        style =
                            TextStyle(
                                textDecoration = TextDecoration.LineThrough,
                                platformStyle = PlatformTextStyle(includeFontPadding = false)
                            ),
                    )
                } else {
                    Text(
                        buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = Color(0xffe50000),
                                    fontSize = 14.sp
                                )
                            ) {
                                append("¥")
                            }
                            append(" ")
                            withStyle(
                                SpanStyle(
                                    color = Color(0xffe50000),
                                    fontSize = 18.sp
                                )
                            ) {
                                append(MoneyUtils.formatMoney(childrenMarketPrice))
                            }
                            append(" ")
                            withStyle(
                                SpanStyle(
                                    color = Color(0xffe50000),
                                    fontSize = 14.sp
                                )
                            ) {
                                append("起/人")
                            }
                        },
                        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                    )
                }
            }
            // The weighted spacer takes all leftover width, pushing the view count to the right
            // edge.
            Spacer(Modifier.weight(1f))
            Views(seeNum)
        }
        // Padding comes before height and background, so the strip takes 15dp of gap plus a 5dp
        // grey band, 20dp in all. Only the 5dp band is painted.
        Box(
            modifier = Modifier
                .padding(top = 15.dp)
                .height(5.dp)
                .fillMaxWidth()
                .background(colorEEEEEE)
        )
        // The fixed 64dp row holds two equal weighted halves with a thin divider between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // The minimum width is 375dp / 2 - 30dp = 157.5dp. The Column's align(Center)
                // overrides the Box's TopStart content alignment.
                Column(
                    modifier = Modifier
                        .defaultMinSize(minWidth = 375.dp / 2 - 30.dp)
                        .fillMaxHeight()
                        .align(Alignment.Center),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each of the two rows has weight 1f, so each gets half of the 64dp height,
                    // 32dp apiece.
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (isLogin) {
                            Text(
                                text = "成人：¥" + MoneyUtils.formatMoney(adultMemberPrice) + "人",
                                style = TextStyle(
                                    color = color333333,
                                    fontSize = 14.sp
                                )
                            )

                            // Only the number takes the 12sp span. The leading "¥" and trailing
                            // "人" use the 10sp outer style, and the whole text is struck through.
                            Text(
                                buildAnnotatedString {
                                    append("¥")
                                    withStyle(
                                        SpanStyle(
                                            color = color999999,
                                            fontSize = 12.sp
                                        )
                                    ) {
                                        append(MoneyUtils.formatMoney(adultMarketPrice))
                                    }
                                    append("人")
                                },
                                style = TextStyle(
                                    color = color999999,
                                    fontSize = 10.sp,
                                    textDecoration = TextDecoration.LineThrough
                                ),
                            )
                        } else {
                            Text(
                                text = "成人：¥" + MoneyUtils.formatMoney(adultMarketPrice) + "人",
                                style = TextStyle(
                                    color = color333333,
                                    fontSize = 14.sp
                                )
                            )
                        }
                    }
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The count is drawn in red, followed by the inventory. For example,
                        // adultNum = 3 and adultInventory = 20 give "人数：3/20人" with "3" in red.
                        Text(
                            text = buildAnnotatedString {
                                append("人数：")
                                withStyle(SpanStyle(color = Color(0xffe50000))) {
                                    append(adultNum.toString())
                                }
                                append("/$adultInventory" + "人")
                            },
                            style = TextStyle(
                                color = color333333,
                                fontSize = 14.sp
                            )
                        )
                    }
                }
            }
            // The divider is 0.5dp wide. The vertical padding comes before the background, so only
            // 64 - 2 × 10 = 44dp of it is painted.
            Box(
                modifier = Modifier
                    .width(0.5f.dp)
                    .fillMaxHeight()
                    .padding(vertical = 10.dp)
                    .background(colorCCCCCC)
            )
            // This mirrors the adult half on the left, reading the children price and count
            // fields.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .defaultMinSize(minWidth = 375.dp / 2 - 30.dp)
                        .fillMaxHeight()
                        .align(Alignment.Center),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Logged in, this half shows the same children member and market prices as
                        // the headline. Logged out, it shows the children market price.
                        if (isLogin) {
                            Text(
                                text = "儿童：¥" + MoneyUtils.formatMoney(childrenMemberPrice) + "人",
                                style = TextStyle(
                                    color = color333333,
                                    fontSize = 14.sp
                                )
                            )

                            Text(
                                buildAnnotatedString {
                                    append("¥")
                                    withStyle(
                                        SpanStyle(
                                            color = color999999,
                                            fontSize = 12.sp
                                        )
                                    ) {
                                        append(MoneyUtils.formatMoney(childrenMarketPrice))
                                    }
                                    append("人")
                                },
                                style = TextStyle(
                                    color = color999999,
                                    fontSize = 10.sp,
                                    textDecoration = TextDecoration.LineThrough
                                ),
                            )
                        } else {
                            Text(
                                text = "儿童：¥" + MoneyUtils.formatMoney(childrenMarketPrice) + "人",
                                style = TextStyle(
                                    color = color333333,
                                    fontSize = 14.sp
                                )
                            )
                        }
                    }
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same layout as the adult count. For example, childrenNum = 0 and
                        // childrenInventory = 10 give "人数：0/10人".
                        Text(
                            text = buildAnnotatedString {
                                append("人数：")
                                withStyle(SpanStyle(color = Color(0xffe50000))) {
                                    append(childrenNum.toString())
                                }
                                append("/$childrenInventory" + "人")
                            },
                            style = TextStyle(
                                color = color333333,
                                fontSize = 14.sp
                            )
                        )
                    }
                }
            }
        }
        // Unlike the upper band, this closing band has no top padding, so it sits directly under
        // the 64dp row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(5.dp)
                .background(colorEEEEEE)
        )
    }
}
