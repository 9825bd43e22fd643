/*
 * Constraint block that links all four edges of an element to the parent's edges, centring it
 * horizontally and vertically.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope

internal object ButtonWithBorderTextConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
