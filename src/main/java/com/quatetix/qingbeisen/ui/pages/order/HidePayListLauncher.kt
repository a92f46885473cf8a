/*
 * Wraps the view model's hidePayList call as a no-argument function that runs it in a coroutine.
 */
package com.quatetix.qingbeisen.ui.pages.order

import com.quatetix.qingbeisen.viewmodel.OrderDetailViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HidePayListLauncher(private val scope: CoroutineScope, private val viewModel: OrderDetailViewModel) : () -> Unit {
    override fun invoke() {
        // invoke returns at once, and the launched job is cancelled along with the given scope.
        scope.launch {
            viewModel.hidePayList()
        }
    }
}
