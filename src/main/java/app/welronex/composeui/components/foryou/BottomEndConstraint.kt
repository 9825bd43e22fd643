/*
 * Anchors an element in the parent's bottom-end corner, 28 dp above the bottom and 24 dp in from
 * the end edge.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object BottomEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) {
        s.bottom.linkTo(s.parent.bottom, margin = 28.dp)
        s.end.linkTo(s.parent.end, margin = 24.dp)
    }
}
