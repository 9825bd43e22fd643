/*
 * Placement block that lets the Measurer place each measurable at the offset solved by the
 * preceding performMeasure; that call must run first in the same pass, with the same measurables.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class GoLiveButtonPlacement(
    private val `$measurer`: Measurer,
    private val `$measurables`: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override operator fun invoke(`placementScope`: Placeable.PlacementScope) {
        with(`$measurer`) {
            `placementScope`.performLayout(
                measurables = `$measurables`,
            )
        }
    }
}
