/*
 * Wraps the view model's cancel call as a no-argument function, called directly on invoke.
 */
package com.quatetix.qingbeisen.ui.pages.order

import com.quatetix.qingbeisen.viewmodel.OrderDetailViewModel

internal class OrderCardCancelSecond(private val viewModel: OrderDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.cancel()
    }
}
