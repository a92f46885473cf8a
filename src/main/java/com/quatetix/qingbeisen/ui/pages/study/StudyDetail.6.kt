package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.StudyDetailEntity
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.utils.DataConverter
import com.quatetix.qingbeisen.utils.MoneyUtils

// Floating bar at the foot of the detail page: price on the left, registration action on the right.
@Composable
private fun BoxScope.FloatActionBar(entity: StudyDetailEntity) {
    val localViewModel = com.quatetix.qingbeisen.viewmodel.localViewModel.current
    val isLogin = localViewModel.isLogin().value
    // A null price falls back to 0.0, so the bar formats a zero amount rather than hiding the
    // price line.
    val memberPrice = entity.childrenMemberPrice ?: 0.0
    val marketPrice = entity.childrenMarketPrice ?: 0.0
    // isPrepay only matters while activeStatus is 1. It picks between the split pill and the
    // single register button.
    val isPrepay = DataConverter.boolValue(entity.isPrepay)
    val navController = com.quatetix.qingbeisen.NavCompositionLocal.localNavController.current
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
