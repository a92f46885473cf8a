/*
 * Each call launches a coroutine in the given scope that hides the modal bottom sheet, and the
 * call itself does not wait.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.launch

internal class HideSheetLauncher(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch { bottomSheetState.hide() }
    }
}
