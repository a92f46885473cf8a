/*
 * Constraint block that centres an element horizontally in its parent and pins its bottom edge 60
 * dp above the parent's bottom.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal val BottomConstraint = { constraintScope: ConstrainScope ->
    constraintScope.start.linkTo(constraintScope.parent.start)
    constraintScope.end.linkTo(constraintScope.parent.end)
    constraintScope.bottom.linkTo(constraintScope.parent.bottom, 60.dp)
}
