/*
 * Constraint block that starts an element at iconRef's end and ends it margin12 before the
 * parent's end. Linking top and bottom to the parent centres the element vertically.
 */
package app.welronex.composeui.components

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class GoLiveButtonIconConstraints(
    private val iconRef: ConstrainedLayoutReference,
    private val margin12: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(iconRef.end)
        constrainAs.end.linkTo(
            constrainAs.parent.end,
            margin = margin12,
        )
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
