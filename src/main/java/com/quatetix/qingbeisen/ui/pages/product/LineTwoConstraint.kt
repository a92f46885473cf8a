/*
 * Constrain block that indents an element 25 dp from the parent's start edge and places its top 20
 * dp below the bottom of the line2 reference.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class LineTwoConstraint(
    private val line2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, margin = 25.dp)
        scope.top.linkTo(line2.bottom, margin = 20.dp)
    }
}
