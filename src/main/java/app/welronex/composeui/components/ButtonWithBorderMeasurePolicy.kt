/*
 * Measure policy that sizes and places the children through a shared Measurer, using the given
 * constraint set and optimization level. Reading contentTracker and remeasureRequesterState inside
 * measure subscribes this pass to both states. A content recomposition or a flip of the requester
 * therefore triggers a new measure. The layout takes the width and height returned by
 * performMeasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ButtonWithBorderMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        contentTracker.value // read so content recomposition triggers a remeasure
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )
        remeasureRequesterState.value // force remeasures from ConstraintSet changes here
        val width = size.width
        val height = size.height
        return layout(width = width, height = height) {
            // Placement uses the results that performMeasure stored in the Measurer, so it must
            // come after that call.
            with(measurer) { this@layout.performLayout(measurables) }
        }
    }
}
