/*
 * Constraint block that starts an element margin16 from the parent's start and ends it margin5
 * before textRef's start. Linking top and bottom to the parent centres it vertically. In a
 * left-to-right layout, this places the element to the left of textRef.
 */
package app.welronex.composeui.components

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class GoLiveButtonTextConstraints(
    private val margin16: Dp,
    private val textRef: ConstrainedLayoutReference,
    private val margin5: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(
            constrainAs.parent.start,
            margin = margin16,
        )
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(
            textRef.start,
            margin = margin5,
        )
    }
}
