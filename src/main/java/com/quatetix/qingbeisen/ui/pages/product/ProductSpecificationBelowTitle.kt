/*
 * A constraint block that places an element 15dp below the referenced specification title.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ProductSpecificationBelowTitle(private val specificationTitle: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Only the top edge is linked here, so horizontal placement is not set by this block.
        scope.top.linkTo(specificationTitle.bottom, margin = 15.dp)
    }
}
