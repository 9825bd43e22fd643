/*
 * Constraint block that stretches its element between the parent's start and end edges and pins
 * its bottom margin20 above the parent's bottom edge.
 */
package app.welronex.feature.auth.phonelogin.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

internal class PhoneLoginButtonConstraints(
    private val margin20: Dp
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = margin20)
    }
}
