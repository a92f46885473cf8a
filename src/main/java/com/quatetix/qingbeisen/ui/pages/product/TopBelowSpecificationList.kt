/*
 * Constrain block that sets only the top edge, 20 dp below the bottom of the specificationList
 * reference, and leaves horizontal placement unconstrained.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TopBelowSpecificationList(
    private val specificationList: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(specificationList.bottom, margin = 20.dp)
    }
}
