/*
 * Constraint block that centres an element horizontally in its parent and places its top 12 dp
 * below a given reference's bottom. That reference has to come from the same ConstraintLayout's
 * createRefs.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class QrCodeConstraint(
    private val qrCode: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.start.linkTo(constraintScope.parent.start)
        constraintScope.end.linkTo(constraintScope.parent.end)
        constraintScope.top.linkTo(qrCode.bottom, 12.dp)
    }
}
