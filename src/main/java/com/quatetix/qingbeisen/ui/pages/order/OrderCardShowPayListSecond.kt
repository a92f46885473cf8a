/*
 * Suspending helper that forwards straight to the view model's showPayList.
 */
package com.quatetix.qingbeisen.ui.pages.order

import com.quatetix.qingbeisen.viewmodel.OrderDetailViewModel

internal suspend fun orderCardShowPayListSecond(viewModel: OrderDetailViewModel) {
    viewModel.showPayList()
}
