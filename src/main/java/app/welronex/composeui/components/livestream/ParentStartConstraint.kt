/*
 * Stateless singleton constraint block that anchors an element to the parent's start edge and
 * centres it vertically.
 */
package app.welronex.composeui.components.livestream

import androidx.constraintlayout.compose.ConstrainScope

private object ParentStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            centerVerticallyTo(parent)
        }
    }
}
