/*
 * Singleton constraint that pins a child to the parent's start and centres it vertically between
 * the parent's top and bottom.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope

internal object ChatTopBarRootConstraints : (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.apply {
			start.linkTo(parent.start)
			top.linkTo(parent.top)
			bottom.linkTo(parent.bottom)
		}
	}
}
