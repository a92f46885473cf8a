/*
 * Builds the lazy-list item lambda that draws an OrderCard for the order at each index, passing
 * the view model along.
 */
package com.quatetix.qingbeisen.ui.pages.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

import com.quatetix.qingbeisen.entity.OrderListEntity
import com.quatetix.qingbeisen.viewmodel.OrderListSubViewModel

// Items that are not loaded yet render nothing.
internal fun OrderListItemContent(
    lazyPagingItems: LazyPagingItems<OrderListEntity>,
    viewModel: OrderListSubViewModel
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    lazyPagingItems[index]?.run {
        // Reading by index also tells paging to load items near that position.
        OrderCard(this, viewModel)
    }
}
