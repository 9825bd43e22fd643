/*
 * Measures the constraint layout's children. It hands the incoming constraints, the layout
 * direction, the constraint set and the optimization level to the Measurer, sizes the layout to
 * the result and leaves placement to GoLiveButtonPlacement. When given the same Boolean state that
 * GoLiveButtonConstraintLayout3 toggles, that toggle leads here to a fresh measure.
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

internal class GoLiveButtonConstraintLayout2(
    private val `$composition`: MutableState<Unit>,
    private val `$measurer`: Measurer,
    private val `$constraintSet`: ConstraintSetForInlineDsl,
    private val `$optimizationLevel`: Int,
    private val `$remeasureRequesterState`: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        `measurables`: List<Measurable>,
        `constraints`: Constraints,
    ): MeasureResult {
        // Читання стану підписує вимірювання на зміни вмісту
        `$composition`.value
        // Alias for the MeasureScope receiver, used for layoutDirection and layout below.
        val `$this$noImplicitReceivers` = this
        // performMeasure solves the constraints for all measurables together and returns the
        // container size; the Measurer keeps the solved positions for the later layout call.
        val `contentSize` = `$measurer`.performMeasure(
            constraints = `constraints`,
            layoutDirection = `$this$noImplicitReceivers`.layoutDirection,
            constraintSet = `$constraintSet`,
            measurables = `measurables`,
            optimizationLevel = `$optimizationLevel`,
        )
        // Читання стану підписує вимірювання на запити повторного вимірювання
        `$remeasureRequesterState`.value
        // The placement block reads positions from the same Measurer, so it must get the same
        // measurer and measurables that performMeasure used.
        return `$this$noImplicitReceivers`.layout(
            width = `contentSize`.width,
            height = `contentSize`.height,
            placementBlock = GoLiveButtonPlacement(
                `$measurer`,
                `measurables`,
            ),
        )
    }
}
