package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.material.ModalBottomSheetState

internal class HideBottomSheetAction(
    private val bottomSheetState: ModalBottomSheetState
) {
    /**
     * Suspends until the sheet has finished hiding, so call it from a coroutine.
     */
    suspend operator fun invoke() {
        bottomSheetState.hide()
    }
}
