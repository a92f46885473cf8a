package com.quatetix.qingbeisen.ui.pages.order

import kotlinx.coroutines.flow.FlowCollector

// Terminal collector that ignores every emitted value.
internal object OrderListCountCollector : FlowCollector<Int> {
    /**
     * Returns at once, so collecting only drives the upstream for its side effects.
     */
    override suspend fun emit(value: Int) = Unit
}
