/*
 * Returns a collector that, for each emitted scroll offset, launches a coroutine in the given
 * scope to update the header flag and the selected tab from the two article offsets.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 滚动偏移量收集器
 * 收集滚动状态的变化，并更新Tab和标题的显示状态
 */
internal fun ScrollOffsetCollector(
    scope: CoroutineScope,
    article1Offset: MutableFloatState,
    showHeader: MutableState<Boolean>,
    article2Offset: MutableFloatState,
    tabPosition: MutableIntState
): FlowCollector<Int> = FlowCollector {
    scope.launch {
        // The offsets are truncated to Int, and the comparison is strict: with an offset of 300.7,
        // a scroll of 300 keeps the header hidden.
        showHeader.value = it > article1Offset.floatValue.toInt()
        if (it > article2Offset.floatValue.toInt())
            tabPosition.intValue = 1
        else
            tabPosition.intValue = 0
    }
}
