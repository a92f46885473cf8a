/*
 * Constrain block that vertically centres an element on the quantityTitle reference by linking
 * both its top and bottom to that reference, and pins its end edge 25 dp inside the parent's end
 * edge.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class QuantityTitleConstraint(
    private val quantityTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(quantityTitle.top)
        scope.bottom.linkTo(quantityTitle.bottom)
        scope.end.linkTo(scope.parent.end, margin = 25.dp)
    }
}
