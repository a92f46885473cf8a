/*
 * A no-argument function that closes the modal bottom sheet using the given coroutine scope.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 隐藏底部弹窗动作
 *
 * @property scope 协程作用域
 * @property sheetState BottomSheet状态
 */
class HideBottomSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // hide() is a suspend call, so it is launched here and invoke returns before the sheet
        // finishes closing.
        scope.launch { sheetState.hide() }
    }
}
