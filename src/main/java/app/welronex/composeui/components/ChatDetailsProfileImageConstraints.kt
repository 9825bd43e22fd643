/*
 * Places a child beside the referenced profile image, starting one margin past the image's end and
 * sitting a second margin below the image's top. Only start and top are linked, so the child is
 * not centred vertically.
 */
package app.welronex.composeui.components

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ChatDetailsProfileImageConstraints(
	private val profileImage: ConstrainedLayoutReference,
	private val margin5sdp: Dp,
	private val margin10sdp: Dp,
) : (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.apply {
			start.linkTo(profileImage.end, margin = margin5sdp)
			top.linkTo(profileImage.top, margin = margin10sdp)
		}
	}
}
