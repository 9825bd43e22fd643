/*
 * Constraint block that pins an element to the parent's start edge and links its top and bottom to
 * the parent, centering it vertically.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope

internal object TopBarsKtBlockedUsersTopBar311 : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
