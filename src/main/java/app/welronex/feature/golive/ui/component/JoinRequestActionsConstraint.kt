/*
 * Links the element's top and bottom to userInfo's top and bottom, which centres it vertically
 * against that reference, and pins its end edge to the parent's end.
 */
package app.welronex.feature.golive.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class JoinRequestActionsConstraint(
    private val userInfo: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(userInfo.top)
        ref.bottom.linkTo(userInfo.bottom)
        ref.end.linkTo(ref.parent.end)
    }
}
