/*
 * Measures and places the login button's children through a ConstraintLayout Measurer, using a
 * fixed constraint set and optimization level. Reading the content tracker and the remeasure flag
 * inside measure subscribes this pass to both. A write to either one, from content composition or
 * from LoginButtonRemeasure, therefore invalidates the layout.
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

internal class LoginButtonMeasurePolicy(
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
        // Read so that content changes trigger a remeasure.
        contentTracker.value
        // The measurer solves the constraint set for all children and returns the overall size
        // that the layout reports below.
        val placeable = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel,
        )
        // This read exists so that the flag toggled by LoginButtonRemeasure invalidates this
        // measure.
        remeasureRequesterState.value
        return layout(width = placeable.width, height = placeable.height) {
            // Placement reuses the positions the measurer computed in performMeasure, so it must
            // follow that call.
            with(measurer) { this@layout.performLayout(measurables) }
        }
    }
}
