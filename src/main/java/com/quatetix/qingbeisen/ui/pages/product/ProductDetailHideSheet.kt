/*
 * A suspending wrapper that hides the given modal bottom sheet state.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.material.ModalBottomSheetState

internal suspend fun hideProductDetailSheet(
    bottomSheetState: ModalBottomSheetState,
) {
    bottomSheetState.hide()
}
