package com.quatetix.qingbeisen.ui.pages.order

// Uses the page index itself as the page key.
internal object OrderListPageIndexMapper : Function1<Int, Any> {
    /**
     * The key equals the position, so page state follows the position, not the tab contents.
     */
    override fun invoke(index: Int): Any = index
}
