package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.foundation.ScrollState

/**
 * 滚动偏移量供应函数
 * 返回当前滚动状态的偏移量，用于判断Tab和标题的显示状态
 */
internal fun ScrollOffsetSupplier(
    scrollState: ScrollState
): () -> Int = {
    scrollState.value
}
