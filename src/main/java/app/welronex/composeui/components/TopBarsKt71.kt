/*
 * Function object used as a layout's placement step: given a PlacementScope, it delegates to the
 * captured Measurer, which places each captured measurable using its own previously solved
 * constraint results.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class TopBarsKt71( // ConstraintLayoutScope#ConstraintLayout
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) = with(measurer) { scope.performLayout(measurables) }
}
