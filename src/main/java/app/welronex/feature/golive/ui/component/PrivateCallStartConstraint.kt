/*
 * Anchors an element 10.dp from the parent's start and bottom. fillToConstraints makes its width
 * come from its constraints rather than from its content.
 */
package app.welronex.feature.golive.ui.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object PrivateCallStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(ref.parent.start, margin = 10.dp)
        ref.bottom.linkTo(ref.parent.bottom, margin = 10.dp)
        ref.width = Dimension.fillToConstraints
    }
}
