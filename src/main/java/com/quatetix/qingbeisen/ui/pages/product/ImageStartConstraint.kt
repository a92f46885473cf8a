/*
 * Constrain block that aligns an element's top with the image's top and starts it 15 dp after the
 * image's end edge, so it sits beside the image.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ImageStartConstraint(
    private val image: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(image.top)
        scope.start.linkTo(image.end, margin = 15.dp)
    }
}
