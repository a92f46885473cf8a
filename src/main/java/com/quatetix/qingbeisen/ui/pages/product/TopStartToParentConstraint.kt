/*
 * Singleton constrain block that anchors an element near the parent's top-start corner, inset 30
 * dp from the top and 15 dp from the start edge.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object TopStartToParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, margin = 30.dp)
        scope.start.linkTo(scope.parent.start, margin = 15.dp)
    }
}
