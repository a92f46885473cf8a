/*
 * Constraint block that pins an element's top and end edges to its parent's top end corner.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.constraintlayout.compose.ConstrainScope

internal val TopEndConstraint = { constraintScope: ConstrainScope ->
    constraintScope.top.linkTo(constraintScope.parent.top)
    constraintScope.end.linkTo(constraintScope.parent.end)
}
