/*
 * Constraint block that spans the parent from start to end and places its element margin20 below
 * the bottom edge of subtitleRef, which stacks it under the subtitle.
 */
package app.welronex.feature.auth.phonelogin.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class PhoneLoginSubtitleConstraints(
    private val subtitleRef: ConstrainedLayoutReference,
    private val margin20: Dp
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(subtitleRef.bottom, margin = margin20)
    }
}
