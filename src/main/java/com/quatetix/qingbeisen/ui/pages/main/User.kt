/*
 * Builds the user profile tab in Jetpack Compose. A blurred banner sits behind a scrolling column
 * that overlaps it, and the column shows the round avatar, the nickname with a gender icon, the
 * member ID, an order card, a check-in banner, a balance and points card, and a list of navigation
 * tiles. User info, balance and points come from the GlobalViewModel provided through
 * LocalViewModel, and UserPage asks it once for user info and points when it enters composition.
 * The page-level UserViewModel holds the scroll state and the current-card index and feeds the
 * toast and loading components. Taps navigate through RoutePath.simpleNavigate with the
 * NavController from NavCompositionLocal, so these composables must run under providers for both
 * composition locals.
 */
package com.quatetix.qingbeisen.ui.pages.main

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.paint
import androidx.compose.ui.platform.LocalDensity
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.ui.components.ImageView
import com.quatetix.qingbeisen.ui.components.ListTile
import com.quatetix.qingbeisen.ui.components.LoadingComponent
import com.quatetix.qingbeisen.ui.components.ToastComponent
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.colorF5
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.ui.theme.colorTheme50
import com.quatetix.qingbeisen.utils.BlurTransformation
import com.quatetix.qingbeisen.utils.NullSafeUtils
import com.quatetix.qingbeisen.viewmodel.GlobalViewModel
import com.quatetix.qingbeisen.viewmodel.UserViewModel
import com.quatetix.qingbeisen.viewmodel.LocalViewModel
import kotlinx.coroutines.launch

/**
 * Stacks two layers in a Box: the banner image, then a full-size scrolling Box drawn over it.
 * Worked offsets, measured below the status bar: the banner is 110dp tall and the avatar spans 50
 * to 140dp, so it crosses the banner edge. The white column starts at 40 + 50 = 90dp, so the
 * avatar overlaps it by 50dp. The nickname row's 60dp top padding then puts the name at 150dp,
 * 10dp under the avatar.
 */
@Composable
fun UserPage(
    modifier: Modifier = Modifier,
    viewModel: UserViewModel = viewModel()
) {
    // The view model comes from a composition local, so every composable here that reads it sees
    // the same instance and recomposes from the same user, balance and points state.
    val globalViewModel: GlobalViewModel = LocalViewModel.current

    val controller: NavController = NavCompositionLocal.LocalNavController.current
    val context = LocalContext.current
    // remember keeps one BlurTransformation list across recompositions, so the transformation is
    // not rebuilt each frame, and both banner branches share it.
    val blurTransformation = remember {
        mutableStateOf(listOf(BlurTransformation(context, 9)))
    }
    // Used to turn the status-bar inset, read in pixels, into dp. That height is added to the
    // banner height and to the avatar and column offsets, so the content starts below the status
    // bar on every device.
    val density = LocalDensity.current
    // Status bar height measured with the context's density
    val statusBarHeight = with(density) { WindowInsets.statusBars.getTop(Density(context)).toDp() }
    // The toast and loading components both get the page's UserViewModel, so that view model's
    // state drives them. They are emitted before the layout Box.
    ToastComponent(viewModel)
    LoadingComponent(viewModel)
    // Keyed on Unit, this effect runs once when UserPage enters composition, not on each
    // recomposition. It runs again only if UserPage leaves and re-enters composition.
    LaunchedEffect(Unit) {
        // User info is requested before points inside one coroutine. Whether the points request
        // waits for the first call depends on whether requestUserInfo suspends.
        globalViewModel.requestUserInfo()
        globalViewModel.requestPoints()

    }
    // The outer Box uses the same colorF5 as the column sheet and reserves 50dp at its bottom
    // edge.
    Box(
        modifier = modifier
            .background(colorF5)
            .padding(bottom = 50.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Chooses the banner source. When nullSafe of headImage returns an empty string, the
        // bundled default avatar drawable is shown; otherwise the headImage string is used. Both
        // branches share the same height, crop and blur, so only the picture changes.
        if (NullSafeUtils.nullSafe(globalViewModel.getUserInfo().value?.headImage).isEmpty()) {
            ImageView(
                Modifier
                    .fillMaxWidth()
                    .height(110.dp + statusBarHeight),
                R.drawable.ic_default_avatar,
                contentScale = ContentScale.Crop,
                transformations = blurTransformation.value
            )

        } else {
            // This branch runs only after the emptiness check fails, so the ?: "" here only
            // satisfies the nullable type.
            ImageView(
                Modifier
                    .fillMaxWidth()
                    .height(110.dp + statusBarHeight),
                globalViewModel.getUserInfo().value?.headImage ?: "",
                contentScale = ContentScale.Crop,
                transformations = blurTransformation.value
            )
        }
        // Scrolls with the ScrollState held in UserViewModel, so the scroll position lasts as long
        // as that view model rather than this composition.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(viewModel.scrollState),
            contentAlignment = Alignment.TopCenter
        ) {


            // The avatar is clipped to a circle with a 5dp white border and a white background
            // behind transparent images. zIndex 2 draws it above the sibling Column, whose rounded
            // top would otherwise cover its lower half. Tapping it navigates to user/edit. The
            // default avatar drawable is passed as both of the next two arguments.
            ImageView(
                Modifier
                    .padding(top = 50.dp + statusBarHeight)
                    .size(90.dp)
                    .border(5.dp, Color.White, CircleShape)
                    .clip(CircleShape)
                    .background(Color.White)
                    .zIndex(2f)
                    .clickable {
                        // The route string must match a destination registered with the
                        // NavController.
                        RoutePath.simpleNavigate(controller, "user/edit")
                    },
                globalViewModel.getUserInfo().value?.headImage ?: "",
                R.drawable.ic_default_avatar,
                R.drawable.ic_default_avatar,
                ContentScale.Crop,
                size = 90.dp
            )

            // Padding, clip and background are applied in that order. The top rounded corners
            // therefore cut the sheet's colorF5 background, and the sheet reads as a rounded panel
            // lying over the banner.
            Column(
                modifier = Modifier
                    .padding(top = 40.dp + 50.dp + statusBarHeight)
                    .fillMaxWidth()
                    .clip(shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp))
                    .background(colorF5)
                    .padding(bottom = 50.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                //第三部分，性别，昵称标签容器
                ConstraintLayout(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 60.dp)) {
                    // Two references: the nickname text, and the gender icon that is positioned
                    // relative to it.
                    val (nicknameRef, sexImgRef) = createRefs()
                    // The nickname is empty until user info loads. It is pinned 16dp from the
                    // start, so it stays left-aligned while the ID line below is centred by the
                    // Column.
                    Text(
                        text = globalViewModel.getUserInfo().value?.nickname ?: "",
                        modifier = Modifier.constrainAs(nicknameRef) {
                            top.linkTo(parent.top, 0.dp)
                            start.linkTo(parent.start, 16.dp)
                        },
                        style = TextStyle(
                            color = color333333,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )


                    // sex selects the icon: 1 gives the male drawable, 2 gives the female
                    // drawable, and any other value, including null, gives 0.
                    val sex = globalViewModel.getUserInfo().value?.sex
                    val sexIcon = when (sex) {
                        1 -> R.drawable.ic_gender_male
                        2 -> R.drawable.ic_gender_female
                        else -> 0
                    }

                    // 0 is not a valid resource id, so this guard keeps painterResource from being
                    // called when the sex is unknown or unset.
                    if(sexIcon != 0){
                        Image(
                            modifier = Modifier
                                .size(12.dp)
                                .constrainAs(sexImgRef) {
                                    // Linking both top and bottom to the nickname, with equal 3dp
                                    // margins, centres the 12dp icon on the text line. The start
                                    // link places it 5dp after the name, so it moves with the
                                    // name's length.
                                    top.linkTo(nicknameRef.top, 3.dp)
                                    bottom.linkTo(nicknameRef.bottom, 3.dp)
                                    start.linkTo(nicknameRef.end, 5.dp)
                                },
                            painter = painterResource(sexIcon),
                            contentDescription = null,
                        )
                    }

                }
                // When user info has not loaded, this shows just "ID:". Once memberNo is set, for
                // example 1024, it shows "ID:1024".
                val userInfo = globalViewModel.getUserInfo().value
                Text(
                    text = "ID:${userInfo?.memberNo ?: ""}",
                    modifier = Modifier.padding(top = 10.dp),
                    style = TextStyle(
                        color = color333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                )

                // Cards appear in this order, separated by 15dp spacers: order card, check-in,
                // balance and points, then the tile list.
                SwitchCard(viewModel)
                Spacer(Modifier.height(15.dp))
                CheckInCard()
                Spacer(Modifier.height(15.dp))
                BalanceCard()
                Spacer(Modifier.height(15.dp))
                ButtonList(viewModel)
                Spacer(Modifier.height(15.dp))
            }
        }
    }
}


/**
 * Six tiles, each with a 5dp top gap. Each tile navigates to a fixed route string, and each route
 * must match a destination known to the NavController.
 */
@Composable
fun ButtonList(viewModel: UserViewModel) {
    val controller: NavController = NavCompositionLocal.LocalNavController.current
    val model= LocalViewModel.current
    ListTile(
        modifier = Modifier.padding(top = 5.dp),
        leftIcon = R.drawable.ic_address_management,
        titleText = "地址管理",
        onClickListener = {
            RoutePath.simpleNavigate(controller, "address")
        }
    )
    ListTile(
        modifier = Modifier.padding(top = 5.dp),
        leftIcon = R.drawable.ic_invoice_management,
        titleText = "发票管理",
        onClickListener = {
            RoutePath.simpleNavigate(controller, "user/InvoiceManager")
        }
    )
    ListTile(
        modifier = Modifier.padding(top = 5.dp),
        leftIcon = R.drawable.ic_registration,
        titleText = "报名信息管理",
        onClickListener = {
            RoutePath.simpleNavigate(controller, "user/presonInfoManager")
        }
    )
    ListTile(
        modifier = Modifier.padding(top = 5.dp),
        leftIcon = R.drawable.ic_real,
        titleText = "实名认证",
        onClickListener = {
            RoutePath.simpleNavigate(controller, "user/verification")
        }
    )
    ListTile(
        modifier = Modifier.padding(top = 5.dp),
        leftIcon = R.drawable.ic_settings,
        titleText = "设置",
        onClickListener = {
            RoutePath.simpleNavigate(controller, "settings")
        }
    )
    ListTile(
        modifier = Modifier.padding(top = 5.dp),
        leftIcon = R.drawable.ic_abount,
        titleText = "关于清北森",
        onClickListener = {
            RoutePath.simpleNavigate(controller, "settings/aboutUS")
        }
    )
}

/**
 * Every value here is derived from currentCard. At index 0 the study card targets 345dp wide and
 * the store card 300dp; any other index swaps the two. When currentCard changes from 0 to 1,
 * studyCardWidth animates from 345dp down to 300dp instead of jumping.
 */
@Composable
fun SwitchCard(viewModel: UserViewModel) {
    val studyCardWidth by animateDpAsState(
        targetValue = if (viewModel.currentCard.intValue == 0) 345f.dp else 300f.dp,
        label = "研学卡片宽度动画"
    )
    val storeCardWidth by animateDpAsState(
        targetValue = if (viewModel.currentCard.intValue == 0) 300f.dp else 345f.dp,
        label = "商城卡片宽度动画"
    )


    // Padding targets follow the same rule: 48dp for the card that is selected, 0dp for the other.
    val studyCardPadding by animateDpAsState(
        targetValue = if (viewModel.currentCard.intValue == 0) 48f.dp else 0f.dp,
        label = "研学卡片padding动画"
    )
    val storeCardPadding by animateDpAsState(
        targetValue = if (viewModel.currentCard.intValue == 0) 0f.dp else 48f.dp,
        label = "商城卡片padding动画"
    )
    Box(
        modifier = Modifier.padding(top = 30.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the study card is placed in this Box. It takes the animated width and sits on top,
        // with zIndex 1, while index 0 is current. enable decides which of its click paths is
        // active, as described in StudyOrderCard.
        StudyOrderCard(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .width(studyCardWidth)
                .zIndex(
                    if (viewModel.currentCard.intValue == 0) 1f else 0f
                ),
            enable = viewModel.currentCard.intValue == 0,
            onClickListener = {}
        )
    }
}

/**
 * paint keeps its default intrinsic sizing, so with wrapContentHeight the card's height follows
 * the background image's aspect ratio at the width left after the 15dp side margins. A tap
 * anywhere on the card, the badge included, goes to checkIn.
 */
@Composable
fun CheckInCard() {
    val controller: NavController = NavCompositionLocal.LocalNavController.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight() // 根据内容自适应高度
            .padding(horizontal = 15.dp)
            .clip(RoundedCornerShape(16.dp)) // 圆角裁剪
            .paint(
                painterResource(id = R.drawable.bg_user_checkin_full),
                contentScale = ContentScale.FillWidth // 根据宽度填充，等比例缩放
            )
            .clickable
            {
                // The whole card is the tap target; the badge has no click handler of its own.
                RoutePath.simpleNavigate(controller, "checkIn")
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The badge is 28dp tall with a 14dp corner radius, so its ends are fully round. The 60dp
        // minimum width lets longer text widen it. It is centred vertically and sits 30dp in from
        // the card's end.
        Box(
            modifier = Modifier
                .padding(end = 30.dp)
                .defaultMinSize(minWidth = 60.dp)
                .height(28.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0x80000000))
                .align(Alignment.CenterEnd),
            contentAlignment = Alignment.Center
        ) {
            // White text on the half-transparent black badge stays readable whatever the
            // background image shows under it.
            Text(
                "签到",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500
                )
            )
        }
    }
}

/**
 * An 80dp card split into two equal-weight halves by a 1dp white line. Each half clips to its own
 * outer corners, so its press ripple follows the card's rounded edge. The left half opens
 * user/balance and the right half opens user/points.
 */
@Composable
fun BalanceCard() {
    val globalViewModel: GlobalViewModel = LocalViewModel.current
    val controller: NavController = NavCompositionLocal.LocalNavController.current
    // 卡片容器
    Box(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .height(80.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // 背景图
        Image(
            painter = painterResource(id = R.drawable.bg_user_balance),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // 前景内容
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 左侧：金额和标题
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(topStart = 16.dp, bottomStart = 16.dp))
                    .clickable
                    {
                        // Only the left half's area, as sized by weight(1f), responds to this
                        // navigation.
                        RoutePath.simpleNavigate(controller, "user/balance")
                    },
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(15.dp)
                ) {
                    // The value is formatted with Double.toString, so 100 shows as "100.0" and
                    // 12.5 as "12.5". No rounding or grouping is applied.
                    Text(
                        text = globalViewModel.getBalance().doubleValue.toString(),
                        color = Color.White,
                        fontSize = 21.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "余额",
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
                // The arrow is aligned to the half's end, 35dp in, independent of the centred text
                // column, so long values can reach it.
                Image(
                    painter = painterResource(R.drawable.ic_user_balance_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 35.dp)
                        .size(16.dp)
                        .align(Alignment.CenterEnd)
                )
            }

            // 中间竖线
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(44.dp)
                    .background(Color.White)
            )

            // 右侧：积分和标题
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(topEnd = 16.dp, bottomEnd = 16.dp))
                    .clickable
                    {
                        // The right half mirrors the left, clipped at its top-end and bottom-end
                        // corners.
                        RoutePath.simpleNavigate(controller, "user/points")
                    },
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(15.dp)
                ) {
                    // Uses the same Double formatting as the balance; the points shown are the
                    // ones requested in UserPage's launch effect.
                    Text(
                        text = globalViewModel.getPoints().doubleValue.toString(),
                        color = Color.White,
                        fontSize = 21.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "积分",
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
                Image(
                    painter = painterResource(R.drawable.ic_user_balance_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 35.dp)
                        .size(16.dp)
                        .align(Alignment.CenterEnd)
                )
            }
        }
    }
}


/**
 * A 48dp header and three status items share the card's 120dp height, leaving 72dp for the row.
 * Routes use STUDY_ORDER_LIST with index 0 from the header's "全部" and 1, 2 and 3 from the items.
 * When enable is true, the card-level click is off and the header's action is on; when it is
 * false, the reverse holds. The items keep their own clickables in both states.
 */
@Composable
fun StudyOrderCard(
    modifier: Modifier = Modifier,
    enable: Boolean = false,
    onClickListener: () -> Unit
) {
    val controller: NavController = NavCompositionLocal.LocalNavController.current
    // Tied to this composable, so launched navigation jobs are cancelled if it leaves composition.
    // The header and the first item dispatch through this scope, while the other two items
    // navigate directly inside the click handler.
    val scope = rememberCoroutineScope()
    val onClickAll: () -> Unit = {
        scope.launch {
            RoutePath.simpleNavigate(controller, RoutePath.STUDY_ORDER_LIST(0))
        }
    }

    // Shadow comes before clip, so the elevation shadow is drawn outside the rounded clip instead
    // of being cut off.
    Column(
        modifier = modifier
            .height(120.dp)
            .shadow(elevation = 1.dp, shape = RoundedCornerShape(8f.dp))
            .clip(RoundedCornerShape(8f.dp))
            .background(Color.White)
            .clickable(
                onClick = onClickListener,
                enabled = !enable,
            ),//最上层Column容器
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Passing null when the card is not enabled keeps the "全部" label visible but not tappable.
        OrderCardHeader(
            title = "研学课程订单",
            translucent = true,
            onClickListener = if (enable) onClickAll else null
        )
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceAround
        ) {
            // 第一个图标内容
            OrderCardItem(
                title = "待付款",
                icon = R.drawable.ic_payment_pending,
                translucent = true,
                onClickListener = {
                    scope.launch {
                        RoutePath.simpleNavigate(controller, RoutePath.STUDY_ORDER_LIST(1))
                    }
                }
            )
            OrderCardItem(
                title = "已完成",
                icon = R.drawable.ic_delivery_pending,
                translucent = true,
                onClickListener = {
                    RoutePath.simpleNavigate(
                        controller,
                        RoutePath.STUDY_ORDER_LIST(2)
                    )
                }
            )
            OrderCardItem(
                title = "退款/售后",
                icon = R.drawable.ic_refund_after_sales,
                translucent = true,
                onClickListener = {
                    RoutePath.simpleNavigate(
                        controller,
                        RoutePath.STUDY_ORDER_LIST(3)
                    )
                }
            )
        }
    }
}

/**
 * Same layout as the study card, with five opaque items and the opaque header colour. The header's
 * action and every item action are empty lambdas here, so only the card-level onClickListener,
 * active while enable is false, has an effect.
 */
@Composable
fun StoreOrderCard(
    modifier: Modifier = Modifier,
    enable: Boolean = false,
    onClickListener: () -> Unit
) {

    Column(
        modifier = modifier
            .height(120.dp)
            .shadow(elevation = 1.dp, shape = RoundedCornerShape(8f.dp))
            .clip(RoundedCornerShape(8f.dp))
            .background(Color.White)
            .clickable(
                onClick = onClickListener,
                enabled = !enable,
            ),//最上层Column容器
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Given to the header only while enable is true. That makes the "全部" row clickable, with a
        // ripple, though the lambda does nothing.
        val onClickAll: () -> Unit = {}
        OrderCardHeader(
            title = "商城订单",
            translucent = false,
            onClickListener = if (enable) onClickAll else null
        )
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceAround
        ) {
            // 第一个图标内容
            OrderCardItem(
                title = "待付款",
                icon = R.drawable.ic_payment_pending,
                translucent = false,
                onClickListener = {}
            )
            OrderCardItem(
                title = "待发货",
                icon = R.drawable.ic_shipping_pending,
                translucent = false,
                onClickListener = {}
            )
            OrderCardItem(
                title = "已完成",
                icon = R.drawable.ic_delivery_pending,
                translucent = false,
                onClickListener = {}
            )
            OrderCardItem(
                title = "待评价",
                icon = R.drawable.ic_review_pending,
                translucent = false,
                onClickListener = {}
            )
            OrderCardItem(
                title = "退款/售后",
                icon = R.drawable.ic_refund_after_sales,
                translucent = false,
                onClickListener = {}
            )
        }
    }
}

/**
 * Each item is 345dp / 5 = 69dp wide and fills the row's height, so the whole column is the tap
 * target. Five items exactly fill a 345dp card. Three items use 207dp, and SpaceAround spreads the
 * rest of the width between them.
 */
@Composable
fun OrderCardItem(
    title: String,
    @DrawableRes icon: Int,
    translucent: Boolean,
    onClickListener: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(345.dp / 5)
            .clickable {
                onClickListener()
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(26.dp)
                .graphicsLayer {
                    // Only the icon is dimmed to half opacity when translucent; the title keeps
                    // its solid color333333.
                    alpha = if (translucent) 0.5f else 1f
                }
        )
        Text(
            text = title,
            modifier = Modifier.padding(top = 4.dp),
            style = TextStyle(color = color333333, fontSize = 12.sp)
        )
    }
}

/**
 * A 48dp bar whose colour is colorTheme50 when translucent and colorTheme otherwise. The title
 * sits on the left, and a weighted spacer pushes the "全部" group to the right edge.
 */
@Composable
fun OrderCardHeader(
    title: String,
    translucent: Boolean,
    onClickListener: (() -> Unit)?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(color = if (translucent) colorTheme50 else colorTheme),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 14.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
        )
        Spacer(Modifier.weight(1f))
        // Both branches draw the same label and arrow; only a non-null listener adds clickable.
        // clickable comes before padding, so the touch area covers the full bar height plus the
        // 15dp horizontal padding.
        if (onClickListener != null) {
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable {
                        onClickListener()
                    }
                    .padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "全部",
                    modifier = Modifier
                        .padding(end = 2.dp),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right_white),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .size(14.dp)
                )
            }
        } else {
            // Without a listener, the same group is drawn without clickable, so taps on it fall
            // through to the card behind.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "全部",
                    modifier = Modifier.padding(end = 2.dp),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right_white),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .size(14.dp)
                )
            }
        }

    }
}

/**
 * Renders QingbeisenTheme with an empty body. Previewing UserPage itself would need LocalViewModel
 * and the NavController composition local to be provided.
 */
@Preview(showBackground = true)
@Composable
fun UserPreview() {
    QingbeisenTheme {

    }
}
