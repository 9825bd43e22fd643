/*
 * Constraint block that spans the parent from start to end and places its element margin10 below
 * the bottom of phoneInputRef, so that element always follows the phone input vertically.
 */
package app.welronex.feature.auth.phonelogin.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class PhoneLoginInputConstraints(
    private val phoneInputRef: ConstrainedLayoutReference,
    private val margin10: Dp
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(phoneInputRef.bottom, margin = margin10)
    }
}
