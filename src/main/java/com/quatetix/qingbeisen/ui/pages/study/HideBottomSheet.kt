/*
 * Hides the held sheet state; call only from a coroutine, since hide suspends.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.material.ModalBottomSheetState

/**
 * 隐藏底部弹窗挂起函数
 */
class HideBottomSheet(
    private val sheetState: ModalBottomSheetState
) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
