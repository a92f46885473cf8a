/*
 * Shows an expert section: a titled header linking to the full list, then a horizontal carousel of
 * professor cards. ExpertThinkTank builds the header and the pager and maps each pager page back
 * to an item in the list. It hands each card a scale and a click handler, while
 * ExpertThinkTankItem only draws the card. Both the header and the cards navigate through the
 * NavController taken from the composition local.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.ProfessorEntity
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color666666
import com.quatetix.qingbeisen.ui.theme.colorF5

@Composable
fun ExpertThinkTank(
    value: List<ProfessorEntity>,
    modifier: Modifier = Modifier
) {
    // Read once here so that the header link and every card's click handler use the same
    // controller.
    val navController: NavController = NavCompositionLocal.LocalNavController.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping the header goes to the "expertThinkTank" route, while tapping a card opens that
        // professor's detail route instead.
        HomeSubTitle("专家智库", Modifier.padding(horizontal = 15.dp, vertical = 0.dp), {
            RoutePath.simpleNavigate(navController, "expertThinkTank")
        })

        // The page count is Int.MAX_VALUE, so the carousel appears endless, and each page index
        // wraps onto the list with page % size. For example, with 4 items, Int.MAX_VALUE/2 is
        // 1073741823 and 1073741823 % 4 is 3, so the first page is 1073741820, which maps to index
        // 0.
        val size = value.size
        // Start near the middle of an effectively endless pager, aligned to the first item
        val state = rememberPagerState(
            initialPage = Int.MAX_VALUE/2 - Int.MAX_VALUE/2 % size,
            initialPageOffsetFraction = 0f
        ) { Int.MAX_VALUE }
        // With 115dp on each side and 145dp cards, the current card sits centred and the
        // neighbouring cards show at the edges.
        val contentPadding = PaddingValues(horizontal = 115.dp, vertical = 0.dp)
        HorizontalPager(
            state = state,
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = contentPadding,
            pageSpacing = 15.dp
        ) { page ->
            val item = value.get(page % size)

            // Only the page equal to currentPage is drawn at full size, and every other visible
            // card shrinks to 90%, so the focused card stands out.
            ExpertThinkTankItem(
                scale = if (page == state.currentPage) 1f else 0.9f,
                item = item,
                onClick = {
                    RoutePath.simpleNavigate(navController, RoutePath.EXPERT_THINK_TANK_DETAIL(item.id))
                }
            )
        }
    }
}

@Composable
fun ExpertThinkTankItem(
    scale: Float,
    item: ProfessorEntity,
    onClick: () -> Unit
) {
    // The card keeps a fixed 145×200dp layout slot. Because scale comes first in the chain, the
    // clipped white background and the click target shrink together with the card's contents.
    Box(modifier = Modifier
            .width(145.dp)
            .height(200.dp)
            .scale(scale)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .clickable { onClick() },
        contentAlignment = Alignment.TopCenter) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The outer padding pushes the avatar 22dp down from the card top. The inner 4dp
            // padding is applied after the grey background, so a grey frame shows around the
            // image.
            val modifier = Modifier
                .padding(top = 22.dp)
                .size(100.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(colorF5)
                .padding(4.dp)

            Box(
                modifier = modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // A null image URL is passed on as an empty string, so ImageView always receives a
                // non-null value.
                ImageView(
                    Modifier.fillMaxSize()
                        .clip(RoundedCornerShape(16.dp)),
                    item.image ?: "",
                    width = 100.dp,
                )
            }

            // A null name falls back to empty text, and font padding is turned off so the 12dp
            // column spacing stays exact.
            Text(
                item.name ?: "",
                style = TextStyle(
                    color = color333333,
                    fontWeight = FontWeight(700),
                    fontSize = 16.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )

            // Filling the width minus 9dp on each side keeps a long position on one line, cut with
            // an ellipsis inside the card.
            Text(
                item.position ?: "",
                modifier = Modifier.fillMaxWidth().padding(horizontal = 9.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = color666666,
                    fontWeight = FontWeight(400),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }
    }
}

/**
 * Previews the section with a single item: size is 1, so every pager page maps to index 0 and the
 * same card repeats.
 */
@Preview
@Composable
fun ExpertThinkTankPreview() {
    QingbeisenTheme {
        ExpertThinkTank(
            listOf(
                ProfessorEntity(
                    id = "0",
                    name = "abc",
                    mobile = null,
                    position = "中国电影制片人",
                    image = null,
                    sex = null,
                    education = "北京大学",
                    content = null
                )
            ),
            Modifier
        )
    }
}
