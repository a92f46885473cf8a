/*
 * Wraps a dismiss callback as a function object that forwards each call unchanged.
 */
package com.quatetix.qingbeisen.ui.components

internal class ContactCustomerServiceDismiss(
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }
}
