/*
 * A constraint block that pins an element's start to the parent's start, inset by the margin, and
 * centers it vertically.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

internal class StartToParentConstraint(
    private val margin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, margin = margin)
        scope.centerVerticallyTo(scope.parent)
    }
}
