/*
 * Anchors a child by its end, one margin before the message request icon's start, and centres it
 * vertically in the parent. No start link is set.
 */
package app.welronex.composeui.components

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ChatTopBarMessageRequestConstraints(
	private val messageRequestIcon: ConstrainedLayoutReference,
	private val margin15: Dp,
) : (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.apply {
			top.linkTo(parent.top)
			bottom.linkTo(parent.bottom)
			end.linkTo(messageRequestIcon.start, margin = margin15)
		}
	}
}
