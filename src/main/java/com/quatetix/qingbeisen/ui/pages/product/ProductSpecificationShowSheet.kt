/*
 * A suspending wrapper that shows the given modal bottom sheet state.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.material.ModalBottomSheetState

private suspend fun showProductSpecificationSheet(
    sheetState: ModalBottomSheetState,
) {
    sheetState.show()
}
