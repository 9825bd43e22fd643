/*
 * Fits a search field between the back icon button and the parent's end, with the same vertical
 * bounds as the button. fillToConstraints makes the field's width equal to the space left between
 * those two links.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ChatSearchFieldConstraints(
	private val backIconButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.apply {
			start.linkTo(backIconButton.end)
			top.linkTo(backIconButton.top)
			bottom.linkTo(backIconButton.bottom)
			end.linkTo(parent.end)
			width = Dimension.fillToConstraints
		}
	}
}
