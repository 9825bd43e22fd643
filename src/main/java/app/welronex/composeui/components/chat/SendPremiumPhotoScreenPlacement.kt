/*
 * Places the ConstraintLayout's children by passing the placement scope and the measurables to the
 * measurer's layout pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components.chat

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class SendPremiumPhotoScreenPlacement internal constructor(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Runs with measurer as receiver because performLayout is its member extension.
        return with(measurer) { scope.performLayout(measurables) }
    }
}
