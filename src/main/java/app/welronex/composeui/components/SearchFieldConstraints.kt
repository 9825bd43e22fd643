/*
 * Constraint block that stretches a field horizontally from a leading anchor to the parent's end.
 * When showBackIcon is true, the field starts at the back icon button's end and takes the button's
 * top and bottom. When it is false, the field uses the parent's start, top and bottom instead.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SearchFieldConstraints(
    private val showBackIcon: Boolean,
    private val backIconButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainedLayoutReference: ConstrainScope) {
        constrainedLayoutReference.start.linkTo(
            if (showBackIcon) backIconButton.end else constrainedLayoutReference.parent.start
        )
        constrainedLayoutReference.top.linkTo(
            if (showBackIcon) backIconButton.top else constrainedLayoutReference.parent.top
        )
        constrainedLayoutReference.bottom.linkTo(
            if (showBackIcon) backIconButton.bottom else constrainedLayoutReference.parent.bottom
        )
        constrainedLayoutReference.end.linkTo(constrainedLayoutReference.parent.end)
        // With fillToConstraints the width spans exactly from the start anchor to the parent's end
        // instead of wrapping its content, so the field takes all the space left after the icon.
        constrainedLayoutReference.width = Dimension.fillToConstraints
    }
}
