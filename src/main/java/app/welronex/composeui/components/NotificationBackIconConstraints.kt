/*
 * Constraint block that places an element right after the back icon button. Its start edge links
 * to the button's end, and its top and bottom link to the button's top and bottom, so the two stay
 * vertically aligned.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class NotificationBackIconConstraints(
    private val backIconButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainedLayoutReference: ConstrainScope) {
        constrainedLayoutReference.start.linkTo(backIconButton.end)
        constrainedLayoutReference.top.linkTo(backIconButton.top)
        constrainedLayoutReference.bottom.linkTo(backIconButton.bottom)
    }
}
