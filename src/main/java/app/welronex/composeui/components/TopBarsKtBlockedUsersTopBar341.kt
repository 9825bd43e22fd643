/*
 * Constraint block that starts an element at the end edge of backIconButton and links its top and
 * bottom to that button's, so both share one vertical center.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopBarsKtBlockedUsersTopBar341(
    private val backIconButton: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(backIconButton.end)
        constrainAs.top.linkTo(backIconButton.top)
        constrainAs.bottom.linkTo(backIconButton.bottom)
    }
}
