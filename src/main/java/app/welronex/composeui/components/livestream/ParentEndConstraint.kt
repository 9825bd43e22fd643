/*
 * Stateless constraint block that anchors an element to the parent's end edge and centres it
 * vertically.
 */
package app.welronex.composeui.components.livestream

import androidx.constraintlayout.compose.ConstrainScope

private object ParentEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end)
            centerVerticallyTo(parent)
        }
    }
}
