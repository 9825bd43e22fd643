/*
 * Builds a MeasurePolicy that measures children with a ConstraintLayout Measurer and then places
 * them. The measure step passes the incoming constraints, layout direction, constraint set and
 * optimization level to performMeasure, which returns the container size. The layout block then
 * calls performLayout to position the children. Because contentTracker and remeasureRequesterState
 * are read inside measure, writing either one, as the remeasure callback does, makes measurement
 * run again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.feature.golive.ui.get_ready

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private fun constraintMeasurePolicy(
    contentTracker: MutableState<Unit>,
    measurer: Measurer,
    constraintSet: ConstraintSetForInlineDsl,
    optimizationLevel: Int,
    remeasureRequesterState: MutableState<Boolean>
) = object : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // State reads subscribe this measurement to content and remeasure requests.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            // Placement uses the results that performMeasure just computed, so it must run after
            // measuring.
            with(measurer) { performLayout(measurables) }
        }
    }
}
