/*
 * Constrain block that stacks an element 10 dp below the price reference and shares its start
 * edge, so the two are left-aligned in a column.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class PriceConstraint(
    private val price: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(price.bottom, margin = 10.dp)
        scope.start.linkTo(price.start)
    }
}
