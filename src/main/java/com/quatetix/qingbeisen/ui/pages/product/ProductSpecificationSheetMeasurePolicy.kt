/*
 * A measure policy that hands measuring and placement to a ConstraintLayout Measurer with a fixed
 * constraint set and optimization level. Measuring solves the size from the incoming constraints,
 * and the layout block then places the same measurables at their solved positions.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ProductSpecificationSheetMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // 读取状态以便其变化时触发重新测量
        contentTracker.value
        val size = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        // Reading this state registers it as well, so writing a new value forces another measure
        // pass.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            with(measurer) {
                // This must follow performMeasure, whose solved positions it applies.
                performLayout(measurables)
            }
        }
    }
}
