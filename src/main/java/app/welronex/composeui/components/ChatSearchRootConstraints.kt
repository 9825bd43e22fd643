/*
 * Object that pins a child to the parent's start and centres it vertically by linking its top and
 * bottom to the parent.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope

private object ChatSearchRootConstraints : (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.apply {
			start.linkTo(parent.start)
			top.linkTo(parent.top)
			bottom.linkTo(parent.bottom)
		}
	}
}
