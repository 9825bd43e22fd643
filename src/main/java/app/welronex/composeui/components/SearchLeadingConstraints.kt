/*
 * Stateless constraint block that pins an element to the parent's start edge. Linking its top and
 * bottom to the parent's top and bottom centers it vertically.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope

internal object SearchLeadingConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainedLayoutReference: ConstrainScope) {
        constrainedLayoutReference.start.linkTo(constrainedLayoutReference.parent.start)
        constrainedLayoutReference.top.linkTo(constrainedLayoutReference.parent.top)
        constrainedLayoutReference.bottom.linkTo(constrainedLayoutReference.parent.bottom)
    }
}
