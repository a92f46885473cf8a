/*
 * Wraps the view model's refund call as a no-argument function, called directly on invoke.
 */
package com.quatetix.qingbeisen.ui.pages.order

import com.quatetix.qingbeisen.viewmodel.OrderDetailViewModel

internal class OrderCardRefundSecond(private val viewModel: OrderDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.refund()
    }
}
