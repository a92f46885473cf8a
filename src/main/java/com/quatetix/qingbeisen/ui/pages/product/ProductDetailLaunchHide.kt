/*
 * A callback object that, when invoked, launches a coroutine in the stored scope to hide the
 * stored modal bottom sheet.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 在 [scope] 中启动协程收起底部弹窗 */
private class ProductDetailLaunchHide(
    private val scope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // A launch is needed because hiding the sheet suspends, while invoke cannot.
        scope.launch {
            hideProductDetailSheet(bottomSheetState)
        }
    }
}
