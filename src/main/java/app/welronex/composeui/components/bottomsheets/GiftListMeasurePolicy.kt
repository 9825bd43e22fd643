/*
 * Measures and places constraint-layout children through a shared Measurer and the inline
 * constraint set. The two MutableState reads in measure make a content recomposition or a
 * remeasure request start a new measure pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components.bottomsheets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class GiftListMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states ties this measurement to content and remeasure requests
        @Suppress("UNUSED_EXPRESSION")
        contentTracker.value
        // The measurer solves the constraint set against the incoming constraints and keeps the
        // results. It returns the overall size used for this layout.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        @Suppress("UNUSED_EXPRESSION")
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            // Placement uses the positions from the preceding performMeasure, so layout must
            // follow measure on the same measurer and measurables.
            with(measurer) { performLayout(measurables) }
        }
    }
}
