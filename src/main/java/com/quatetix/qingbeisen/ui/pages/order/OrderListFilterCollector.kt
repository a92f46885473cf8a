package com.quatetix.qingbeisen.ui.pages.order

import androidx.paging.compose.LazyPagingItems

import kotlinx.coroutines.flow.FlowCollector

// Refreshes the paged items whenever a value arrives.
class OrderListFilterCollector(private val collector: FlowCollector<*>, private val lazyPagingItems: LazyPagingItems<*>) : FlowCollector<Int> {
    /**
     * The value itself is ignored; every emission, even a repeated one, refreshes the list.
     */
    override suspend fun emit(value: Int) {
        lazyPagingItems.refresh()
    }
}
