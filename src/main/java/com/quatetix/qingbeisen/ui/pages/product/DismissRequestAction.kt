/*
 * Wraps a dismiss callback so that invoking this object simply forwards the call to it, unchanged.
 */
package com.quatetix.qingbeisen.ui.pages.product

/**
 * Dismiss request action wrapper
 */
private class DismissRequestAction(
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }
}
