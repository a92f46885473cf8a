/*
 * Singleton constrain block that pins an element into the parent's top-end corner, inset 20 dp
 * from both the top and end edges.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object TopEndToParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, margin = 20.dp)
        scope.end.linkTo(scope.parent.end, margin = 20.dp)
    }
}
