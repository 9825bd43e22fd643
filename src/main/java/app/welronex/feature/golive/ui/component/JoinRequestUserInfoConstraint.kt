/*
 * Positions an element beside userImage: its top sits margin10 below the image's top and its start
 * sits margin14 past the image's end edge.
 */
package app.welronex.feature.golive.ui.component

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class JoinRequestUserInfoConstraint(
    private val userImage: ConstrainedLayoutReference,
    private val margin10: Dp,
    private val margin14: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(userImage.top, margin = margin10)
        ref.start.linkTo(userImage.end, margin = margin14)
    }
}
