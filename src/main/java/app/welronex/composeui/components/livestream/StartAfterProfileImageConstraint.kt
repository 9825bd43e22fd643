/*
 * Constraint block that starts an element right after the profile image with no margin, centring
 * it vertically on the image rather than the parent.
 */
package app.welronex.composeui.components.livestream

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class StartAfterProfileImageConstraint(
    private val profileImage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(profileImage.end)
            centerVerticallyTo(profileImage)
        }
    }
}
