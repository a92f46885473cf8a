package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.entity.StudyDetailEntity
import com.quatetix.qingbeisen.ui.components.CustomWebView
import com.quatetix.qingbeisen.ui.components.StudyBanner
import com.quatetix.qingbeisen.ui.theme.color333333
import kotlinx.coroutines.launch

private val tabHeight = 44.dp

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
                showTab = it >= offset1
                // The second section counts as current once its top reaches the pinned tab.
                // Everything above that is tab 0.
                position = if (it >= offset2) 1 else 0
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
            banners = detail.image?.split(",") ?: arrayListOf(),
            modifier = Modifier.padding(top = 15.dp),
            onClick = {

            })
        Text(
            text = detail.subjectName,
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
                    url = detail.subjectContent ?: ""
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
                    url = detail.schoolContent ?: ""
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
