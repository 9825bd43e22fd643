/*
 * Constraint block that places an element's end before the message box's start with the given
 * margin gap, while keeping it vertically centred in the parent.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class EndBeforeMessageBoxConstraint(
    private val messageBox: ConstrainedLayoutReference,
    private val margin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(messageBox.start, margin)
            centerVerticallyTo(parent)
        }
    }
}
