/*
 * Returns a suspend block that animates the scroll to the first article's offset for tab 0 and to
 * the second article's offset for any other tab value.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

/**
 * Tab点击滚动函数
 * 点击Tab时，自动滚动到对应的文章位置
 */
internal fun ScrollToTabClick(
    scrollState: ScrollState,
    tab: Int,
    article1Offset: MutableFloatState,
    article2Offset: MutableFloatState
): suspend CoroutineScope.() -> Unit = {
    scrollState.animateScrollTo(
        if (tab == 0) {
            // The float offset is truncated, so 80.6 scrolls to 80.
            article1Offset.floatValue.toInt()
        } else {
            article2Offset.floatValue.toInt()
        }
    )
}
