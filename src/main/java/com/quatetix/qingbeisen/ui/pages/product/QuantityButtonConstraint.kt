/*
 * Constrain block that links an element's top to the quantity reference's bottom and its bottom to
 * the button's top; with both edges linked, ConstraintLayout centres it vertically between them at
 * the default bias.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class QuantityButtonConstraint(
    private val quantity: ConstrainedLayoutReference,
    private val button: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(quantity.bottom)
        scope.bottom.linkTo(button.top)
    }
}
