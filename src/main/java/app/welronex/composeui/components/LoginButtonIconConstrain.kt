/*
 * Constraint block that stretches a child across the span from iconRef's end to the parent's end,
 * centered vertically in the parent.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class LoginButtonIconConstrain(
    private val iconRef: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(receiver = constrainScope) {
            start.linkTo(
                anchor = iconRef.end,
            )
            end.linkTo(
                anchor = parent.end,
            )
            top.linkTo(
                anchor = parent.top,
            )
            bottom.linkTo(
                anchor = parent.bottom,
            )
            // fillToConstraints sets the width to that span: if the parent is 200 wide and iconRef
            // ends at 60, the child is 140 wide; the 0.5 bias centers it within the span.
            width = Dimension.fillToConstraints
            horizontalBias = 0.5f
        }
    }
}
