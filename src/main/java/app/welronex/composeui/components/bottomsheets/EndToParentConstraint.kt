/*
 * A constraint block that pins an element's end to the parent's end, inset by the margin, and
 * centers it vertically.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

internal class EndToParentConstraint(
    private val margin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end, margin = margin)
        scope.centerVerticallyTo(scope.parent)
    }
}
