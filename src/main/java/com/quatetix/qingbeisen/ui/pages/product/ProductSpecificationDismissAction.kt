/*
 * A callback object that forwards each invocation to the stored dismiss-request function.
 */
package com.quatetix.qingbeisen.ui.pages.product

private class ProductSpecificationDismissAction(
    private val onDismissRequest: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }
}
