/*
 * A stateless callback object whose invocation does nothing at all.
 */
package com.quatetix.qingbeisen.ui.pages.product

private object ProductDeliveryEmptyAction : () -> Unit {
    override fun invoke() {}
}
