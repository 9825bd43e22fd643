/*
 * Anchors an element in the parent's bottom-start corner, 28 dp above the bottom and 24 dp in from
 * the start edge.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object BottomStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) {
        s.bottom.linkTo(s.parent.bottom, margin = 28.dp)
        s.start.linkTo(s.parent.start, margin = 24.dp)
    }
}
