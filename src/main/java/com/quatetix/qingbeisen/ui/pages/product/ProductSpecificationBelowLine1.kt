/*
 * A constraint block that places an element 25dp from its parent's start edge and 20dp below the
 * referenced line1 element.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ProductSpecificationBelowLine1(private val line1: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    /**
     * Only the start and top edges are linked; end and bottom stay unconstrained.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, margin = 25.dp)
        scope.top.linkTo(line1.bottom, margin = 20.dp)
    }
}
