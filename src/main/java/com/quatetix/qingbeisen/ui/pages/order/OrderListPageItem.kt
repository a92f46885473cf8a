/*
 * Builds the pager page lambda that shows OrderList for the third value of that page's tab item.
 */
package com.quatetix.qingbeisen.ui.pages.order

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

import com.quatetix.qingbeisen.viewmodel.OrderListViewModel

internal fun OrderListPageItem(viewModel: OrderListViewModel): @Composable PagerScope.(page: Int) -> Unit = { page ->
    OrderList(viewModel.tabItems[page].third)
}
