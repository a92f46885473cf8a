/*
 * A stateless no-op callback; calling invoke has no effect whatsoever.
 */
package com.quatetix.qingbeisen.ui.pages.product

private object ProductSpecificationEmptyAction3 : () -> Unit {
    override fun invoke() {}
}
