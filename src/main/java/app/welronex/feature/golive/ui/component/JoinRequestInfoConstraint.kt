/*
 * Places an element between userImage and actionIcons, with its bottom sitting margin10 above the
 * image's bottom.
 */
package app.welronex.feature.golive.ui.component

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class JoinRequestInfoConstraint(
    private val userImage: ConstrainedLayoutReference,
    private val margin10: Dp,
    private val margin14: Dp,
    private val actionIcons: ConstrainedLayoutReference,
    private val margin4: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.bottom.linkTo(userImage.bottom, margin = margin10)
        ref.start.linkTo(userImage.end, margin = margin14)
        ref.end.linkTo(actionIcons.start, margin = margin4)
        // With fillToConstraints the width comes from the start and end links, so the element
        // takes the space left between the image's end plus margin14 and the icons' start minus
        // margin4.
        ref.width = Dimension.fillToConstraints
    }
}
