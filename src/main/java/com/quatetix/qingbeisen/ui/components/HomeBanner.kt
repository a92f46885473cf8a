/*
 * Renders two image carousels for Compose screens, each made from a HorizontalPager over a very
 * large page range, with a row of dots that follows the pager's current page. Each page index is
 * reduced modulo the item count, so the same items repeat and the user can swipe in either
 * direction from a middle start page. HomeBanner also runs a coroutine that advances one page
 * every three seconds and stops when the composable leaves composition. When the list is empty it
 * shows a grey placeholder. StudyBanner has no timer and shows a single item as a plain image with
 * no pager and no dots.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.quatetix.qingbeisen.entity.AdEntity
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorTheme

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun HomeBanner(
    items: List<AdEntity>,
    modifier: Modifier = Modifier,
    onClickListener: () -> Unit
) {
    // These sizes are shared by the page images and the empty placeholder, so both take up the
    // same area.
    val bannerWidth = 345.dp
    val bannerHeight = 200.dp
    val bannerRadius = 16.dp

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (items.isNotEmpty()) {
            // Only the upper bound of the page range matters here; the pager never reaches it from
            // the middle start in ordinary use.
            val max = Int.MAX_VALUE
            // Start in the middle of a virtually endless page range, aligned to the first item
            val pagerState = rememberPagerState(
                pageCount = { max },
                initialPage = max / 2 - max / 2 % items.size,
            )
            val coroutineScope = rememberCoroutineScope()
            // Keyed on Unit, the effect starts the loop once when the banner enters composition,
            // and onDispose cancels it when the banner leaves.
            DisposableEffect(Unit) {
                // Auto-scroll every 3 seconds, jumping back to the middle when the end is reached
                val job = coroutineScope.launch {
                    while (true) {
                        // A pager with one page or fewer has nowhere to move, so the coroutine
                        // ends instead of ticking forever.
                        if (pagerState.pageCount <= 1) return@launch
                        // The delay comes before the scroll and sits outside the try, so
                        // cancelling the job while it waits ends the loop.
                        delay(3000)
                        val next = pagerState.currentPage + 1
                        try {
                            // Past the last page index the loop jumps back without animation to
                            // the middle start page, which is again a multiple of items.size and
                            // shows the first item.
                            if (next >= max) {
                                pagerState.scrollToPage(max / 2 - max / 2 % items.size)
                            } else {
                                pagerState.animateScrollToPage(next)
                            }
                        } catch (e: Exception) {
                            // An interrupted or failed scroll, for example while the user is
                            // dragging, skips this step and the loop waits for the next tick.
                            continue
                        }
                    }
                }
                onDispose {
                    job.cancel()
                }
            }

            HorizontalPager(state = pagerState) { page ->
                val item = items[page % items.size]
                // Pages that show the same ad share the key built from item.id, so state inside
                // ImageView follows the item and not the page slot.
                key("home_banner_${item.id}") {
                    Box(modifier = Modifier.fillMaxSize().clickable { onClickListener() }) {
                        ImageView(
                            modifier = Modifier
                                .width(bannerWidth)
                                .height(bannerHeight)
                                .clip(RoundedCornerShape(bannerRadius))
                                .align(Alignment.Center),
                            url = item.image,
                            contentScale = ContentScale.Crop,
                            width = bannerWidth,
                            height = bannerHeight,
                        )
                    }
                }
            }

            // A translucent black pill at the bottom centre holds one dot per item.
            Row(
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .height(20.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0x80000000))
                    .padding(horizontal = 8.dp)
                    .align(Alignment.BottomCenter),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                for (i in items.indices) {
                    // The current page reduced modulo the item count picks the dot to fill solid
                    // white; every other dot is drawn only as a white ring.
                    if (i == (pagerState.currentPage % items.size)) {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(Color.White)
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .size(8.dp)
                                .clip(CircleShape)
                                .border(1.dp, Color.White, CircleShape)
                        )
                    }
                }
            }
        } else {
            // With no items, a rounded grey box the same size as a banner keeps the layout from
            // collapsing.
            Box(
                modifier = Modifier
                    .width(bannerWidth)
                    .height(bannerHeight)
                    .clip(RoundedCornerShape(bannerRadius))
                    .background(color999999)
                    .align(Alignment.Center)
            )
        }
    }
}

@Composable
fun StudyBanner(
    items: List<String>,
    modifier: Modifier = Modifier,
    onClickListener: () -> Unit
) {
    // The state is created before the emptiness check, so coerceAtLeast(1) keeps the modulo from
    // dividing by zero when items is empty.
    val pagerState = rememberPagerState(
        pageCount = { Int.MAX_VALUE },
        initialPage = Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % items.size.coerceAtLeast(1),
    )
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // A single item is drawn as a plain clickable image, so it cannot be swiped and no dots
        // appear.
        if (items.size == 1) {
            Box(modifier = Modifier.fillMaxSize().clickable { onClickListener() }) {
                val item = items.single()
                ImageView(
                    modifier = Modifier
                        .width(345.dp)
                        .height(215.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .align(Alignment.Center),
                    url = item,
                    contentScale = ContentScale.Crop
                )
            }
        } else if (items.isNotEmpty()) {
            HorizontalPager(state = pagerState) { page ->
                val item = items[page % items.size]
                // The URL string is the key, so two identical URLs in the list share one key.
                key("study_banner_$item") {
                    Box(modifier = Modifier.fillMaxSize().clickable { onClickListener() }) {
                        ImageView(
                            modifier = Modifier
                                .width(345.dp)
                                .height(215.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .align(Alignment.Center),
                            url = item,
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }

        // The dots sit below the pages here with no background pill, in theme colour, and an empty
        // list draws none.
        Row(
            modifier = Modifier
                .padding(bottom = 10.dp)
                .align(Alignment.BottomCenter),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // A single image gets no indicator, matching the pager-free branch above.
            if (items.size != 1) {
                for (i in items.indices) {
                    if (i == (pagerState.currentPage % items.size)) {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 2.5.dp)
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(colorTheme)
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 2.5.dp)
                                .size(8.dp)
                                .clip(CircleShape)
                                .border(1.dp, colorTheme, CircleShape)
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview wraps only the theme and renders no banner.
 */
@Composable
@Preview
fun HomeBannerPreview() {
    QingbeisenTheme {
    }
}
