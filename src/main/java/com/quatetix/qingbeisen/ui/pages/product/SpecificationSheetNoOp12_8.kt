/*
 * Shared callback object whose invoke has an empty body and no effect.
 */
package com.quatetix.qingbeisen.ui.pages.product

/**
 * no-op
 */
internal object SpecificationSheetNoOp12_8 : () -> Unit {
    override fun invoke() {}
}
