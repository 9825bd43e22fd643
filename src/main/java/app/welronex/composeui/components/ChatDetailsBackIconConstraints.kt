/*
 * Places a child so it starts at the back icon button's end, and centres it vertically by linking
 * both its top and bottom to the parent.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ChatDetailsBackIconConstraints(
	private val backIconButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.apply {
			start.linkTo(backIconButton.end)
			top.linkTo(parent.top)
			bottom.linkTo(parent.bottom)
		}
	}
}
