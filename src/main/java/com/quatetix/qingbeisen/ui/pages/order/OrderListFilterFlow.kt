/*
 * Wraps an Int flow so that each value it emits refreshes the paged items.
 */
package com.quatetix.qingbeisen.ui.pages.order

import androidx.paging.compose.LazyPagingItems

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OrderListFilterFlow(private val flow: Flow<Int>, private val lazyPagingItems: LazyPagingItems<*>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Upstream values are not passed on, so the given collector receives none.
        flow.collect(OrderListFilterCollector(collector, lazyPagingItems))
    }
}
