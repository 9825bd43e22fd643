/*
 * Constraint block that places a child between the parent's start plus margin20 and textRef's
 * start, centered vertically in the parent.
 */
package app.welronex.composeui.components

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LoginButtonTextConstrain(
    private val margin20: Dp,
    private val textRef: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(receiver = constrainScope) {
            start.linkTo(
                anchor = parent.start,
                margin = margin20,
            )
            top.linkTo(
                anchor = parent.top,
            )
            bottom.linkTo(
                anchor = parent.bottom,
            )
            // With its end tied to textRef.start, the child is centered between parent.start plus
            // margin20 and the text; if textRef's start is in turn linked to this child's end, as
            // LoginButtonIconConstrain does, the two form a horizontal chain.
            end.linkTo(
                anchor = textRef.start,
            )
        }
    }
}
