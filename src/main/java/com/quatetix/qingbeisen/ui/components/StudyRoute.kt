/*
 * Shows a "研学路线" section: a header that opens a full news list, then a horizontal pager of square
 * image cards, one card per NewsEntity in the given list. Each card's tap takes the user to that
 * item's detail screen. Both navigations go through RoutePath.simpleNavigate, using the nav
 * controller read once from NavCompositionLocal. The preview feeds it a single sample item.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.NewsEntity
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StudyRoute(value: List<NewsEntity>, modifier: Modifier = Modifier) {
    val itemSize = value.size
    // The page count comes from the list size, so the index given to the page lambda stays in 0
    // until value.size and value[it] stays in range. An empty list gives zero pages and no cards.
    val pageState = rememberPagerState {
        itemSize
    }
    val navController = NavCompositionLocal.LocalNavController.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header tap ignores the items. It opens the news list for the fixed code "0402", with
        // the same title shown here.
        HomeSubTitle(title = "研学路线", Modifier.padding(horizontal = 15.dp)) {
            RoutePath.simpleNavigate(navController, RoutePath.NEWS_LIST("0402", "研学路线"))
        }
        // Padding is 15dp at the start but 90dp at the end. Each page gets the viewport width
        // minus those 105dp, so part of the next card shows at the right edge.
        HorizontalPager(
            state = pageState,
            contentPadding = PaddingValues(
                start = 15.dp,
                end = 90.dp
            ),
            pageSpacing = 15.dp
        ) {
            val item = value[it]
            // Clipping comes before clickable, so the touch ripple stays inside the rounded
            // corners.
            Box(
                modifier = Modifier
                    .size(270.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .clickable {
                        RoutePath.simpleNavigate(navController, RoutePath.NEWS_DETAIL(item.id))
                    }
            ) {
                ImageView(
                    modifier = Modifier
                        .size(270.dp)
                        .shadow(1.dp, RoundedCornerShape(16.dp))
                        .clip(RoundedCornerShape(16.dp)),
                    url = item.thumbnail,
                    size = 270.dp,
                )
                // The text is drawn after the image in the same Box, so it sits on top, pinned
                // bottom-left. A null title becomes an empty string.
                Text(
                    item.title ?: "",
                    modifier = Modifier
                        .padding(15.dp)
                        .align(Alignment.BottomStart),
                    style = TextStyle(Color.White, fontSize = 16.sp)
                )
            }
        }
    }
}

@Preview
@Composable
fun StudyRoutePreview() {
    // With one item, the pager renders exactly one page.
    QingbeisenTheme {
        StudyRoute(
            listOf(
                previewNews(
                    id = "123",
                    title = "test"
                )
            )
        )
    }
}
