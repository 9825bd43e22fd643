/*
 * Places the text just before the toggle, with its end edge textMargin away from the toggle's
 * start.
 */
package app.welronex.composeui.components

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ForYouTopBarToggleTextConstraints(
    private val toggleRef: ConstrainedLayoutReference,
    private val textMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        with(c) {
            end.linkTo(toggleRef.start, margin = textMargin)
            // Sharing the toggle's top and bottom lines up the text's vertical center with the
            // toggle's, whatever the parent's height.
            top.linkTo(toggleRef.top)
            bottom.linkTo(toggleRef.bottom)
        }
    }
}
