/*
 * Pins an element to the parent's top-start corner, with no margin on either edge.
 */
package app.welronex.composeui.components.foryou

import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) {
        s.top.linkTo(s.parent.top)
        s.start.linkTo(s.parent.start)
    }
}
