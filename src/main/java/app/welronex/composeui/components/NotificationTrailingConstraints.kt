/*
 * Stateless constraint block that pins an element to the parent's end edge. Linking its top and
 * bottom to the parent's top and bottom centers it vertically.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope

internal object NotificationTrailingConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainedLayoutReference: ConstrainScope) {
        constrainedLayoutReference.end.linkTo(constrainedLayoutReference.parent.end)
        constrainedLayoutReference.top.linkTo(constrainedLayoutReference.parent.top)
        constrainedLayoutReference.bottom.linkTo(constrainedLayoutReference.parent.bottom)
    }
}
