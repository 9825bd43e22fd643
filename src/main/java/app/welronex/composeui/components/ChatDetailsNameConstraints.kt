/*
 * Puts a child directly under the referenced name element, with its start aligned to the name's
 * start and its top pushed down from the name's bottom by the given margin.
 */
package app.welronex.composeui.components

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ChatDetailsNameConstraints(
	private val name: ConstrainedLayoutReference,
	private val margin5sdp: Dp,
) : (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.apply {
			start.linkTo(name.start)
			top.linkTo(name.bottom, margin = margin5sdp)
		}
	}
}
