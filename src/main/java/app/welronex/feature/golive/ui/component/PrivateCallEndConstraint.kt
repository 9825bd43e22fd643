/*
 * Singleton constraint that anchors an element to the parent's bottom-end corner, inset 10.dp from
 * both edges.
 */
package app.welronex.feature.golive.ui.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object PrivateCallEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.end.linkTo(ref.parent.end, margin = 10.dp)
        ref.bottom.linkTo(ref.parent.bottom, margin = 10.dp)
    }
}
