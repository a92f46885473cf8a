/*
 * Supplies a string callback that ignores its argument and does nothing.
 */
package com.quatetix.qingbeisen.ui.pages.order

internal object ContactPersonFirstCallback : (String) -> Unit {
    override fun invoke(p1: String) {}
}
