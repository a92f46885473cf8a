package com.quatetix.qingbeisen.ui.pages.order

import com.quatetix.qingbeisen.viewmodel.OrderListSubViewModel

import kotlinx.coroutines.CoroutineScope

// Closes the dialog and reloads the list once the Alipay result is back.
internal class OrderListAlipayResult(private val viewModel: OrderListSubViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // No result is inspected, so every call runs both steps: dialog hidden first, then list
        // refreshed.
        viewModel.hideDialog()
        viewModel.refresh()
    }
}
