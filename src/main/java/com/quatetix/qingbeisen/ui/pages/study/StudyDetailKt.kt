package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.entity.StudyDetailEntity
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorCCCCCC
import com.quatetix.qingbeisen.ui.theme.colorEEEEEE
import com.quatetix.qingbeisen.utils.MoneyUtils
import com.quatetix.qingbeisen.viewmodel.LocalViewModel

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
    val isLogin = LocalViewModel.current.isLogin.value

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
