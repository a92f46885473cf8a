/*
 * Shows a fixed-size news card on the home screen. It has a header with a "更多" link to the full
 * news list, then a carousel of news rows with a dot indicator under it. The carousel is a pager
 * with Int.MAX_VALUE pages, and each page index is reduced modulo the list size, so swiping loops
 * through the items in either direction. The dots read the same pager state to highlight the
 * current item. Each row is drawn by HomeNewsItem, and tapping a row navigates to that item's
 * detail route.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.NewsEntity
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color666666
import com.quatetix.qingbeisen.ui.theme.colorTheme

@Composable
fun HomeNews(
    modifier: Modifier = Modifier,
    items: List<NewsEntity>,
) {
    // Read once per composition and captured by both click lambdas below, so both navigation
    // targets go through the controller supplied by the enclosing screen.
    val navController = NavCompositionLocal.LocalNavController.current
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The card is fixed at 345 by 185 dp. The shadow is drawn before the clip, so it shows
        // outside the rounded 16 dp corners while the white background is clipped to them.
        Column(
            modifier = Modifier
                .width(345.dp)
                .height(185.dp)
                .shadow(
                    elevation = 3.dp,
                    shape = RoundedCornerShape(16.dp),
                )
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "新闻信息",
                    modifier = Modifier.padding(15.dp),
                    style = TextStyle(
                        color = color333333,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                // Takes all remaining width so the "更多" link sits at the right edge of the header.
                Spacer(modifier = Modifier.weight(1f))
                // Clip comes before clickable so the ripple is rounded, and padding comes after
                // clickable so the 15 dp margin is part of the touch target.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { RoutePath.simpleNavigate(navController, RoutePath.NEWS_LIST("01", "新闻信息")) }
                        .padding(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "更多",
                        style = TextStyle(
                            color = color666666,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_right_gray),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .width(6.dp)
                    )
                }
            }
            // With no items the pager is skipped entirely, because the modulo indexing below would
            // divide by zero.
            if (items.isEmpty()) {
                // The two spacers reserve the 100 dp row height and the 38 dp indicator height, so
                // an empty card keeps the same layout as a filled one.
                Spacer(modifier = Modifier.height(100.dp))
                Spacer(modifier = Modifier.height(38.dp))
            } else {
                // Start near the middle of a virtually endless pager, aligned to the first item
                val pagerState = rememberPagerState(
                    initialPage = Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2  % items.size) ,
                    pageCount = { Int.MAX_VALUE },
                )
                // Worked initial page for two items: Int.MAX_VALUE / 2 is 1073741823, and its
                // remainder mod 2 is 1. The pager therefore starts at page 1073741822, which maps
                // to index 0 and leaves about a billion pages of swiping in each direction.
                HorizontalPager(
                    state = pagerState,
                ) {
                    // The page number s is reduced modulo the list size, so with two items page
                    // 1073741823 shows items[1]. The click handler repeats the same lookup, so it
                    // opens the item that page shows.
                    s -> HomeNewsItem(
                        items[s % items.size],
                        onClick = {
                            RoutePath.simpleNavigate(navController, RoutePath.NEWS_DETAIL(items[s % items.size].id))
                        }
                    )
                }
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .height(38.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    for (index in 0 until items.size) {
                        // The current page is reduced the same way as the pager content, so the
                        // highlighted dot follows the visible item. The other dots use the theme
                        // colour at 25% opacity.
                        val color = if (pagerState.currentPage % items.size == index )
                            colorTheme else colorTheme.copy(alpha = 0.25f)
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(color)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out one news row: a 100 dp thumbnail with 15 dp margins, then a 100 dp tall column in the
 * remaining width that spreads title, summary and creation time from top to bottom. Null fields
 * become empty strings, and title and summary are cut to one and two lines with an ellipsis.
 */
@Composable
fun HomeNewsItem(
    item: NewsEntity,
    onClick: () -> Unit
) {
    // The whole row is the touch target, and the end padding keeps the text 15 dp from the card
    // edge.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(end = 15.dp),
        verticalAlignment = Alignment.Top,
    ) {
        ImageView(
            url = item.thumbnail,
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .size(100.dp)
                .clip(RoundedCornerShape(16.dp)),
            size = 100.dp
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .height(100.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = item.title ?: "",
                style = TextStyle(
                    color = color333333,
                    fontSize = 16.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = item.summary ?: "",
                style = TextStyle(
                    color = color666666,
                    fontSize = 14.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Text(
                text = item.createTime ?: "",
                modifier = Modifier.align(Alignment.End),
                style = TextStyle(
                    color = color666666,
                    fontSize = 12.sp,
                )
            )
        }
    }
}

@Preview
@Composable
fun HomeNewsPreview() {
    NavPreview {
        // Two sample items are passed so that looping and two indicator dots can be seen.
        HomeNews(items = listOf(previewNews(title = "国庆节就应该降低降低", content = "属实有点忍不住了"),previewNews(title = "国庆节就应该降低降低", content = "属实有点忍不住了")))
    }
}

/**
 * 预览用的资讯（NewsEntity 的其余字段为 null）
 */
internal fun previewNews(id: String? = null, title: String? = null, content: String? = null) = NewsEntity(
    id, null, title, null, null, null, null, null, null, null, null, null, null, null, content,
    null, null, null, null, null, null, null, null
)
