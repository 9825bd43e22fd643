/*
 * A constraint block that places an element's end just before another element's start, separated
 * by the margin, and centers it vertically in the parent.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CoinEndConstraint(
    private val coinText: ConstrainedLayoutReference,
    private val margin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(coinText.start, margin = margin)
        scope.centerVerticallyTo(scope.parent)
    }
}
