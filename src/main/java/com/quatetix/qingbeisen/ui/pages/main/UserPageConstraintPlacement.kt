/*
 * Acts as a placement callback that places the given measurables at the positions the
 * ConstraintLayout Measurer computes.
 */
package com.quatetix.qingbeisen.ui.pages.main

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class UserPageConstraintPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is an extension declared inside Measurer, so with(measurer) brings it into
        // scope.
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
