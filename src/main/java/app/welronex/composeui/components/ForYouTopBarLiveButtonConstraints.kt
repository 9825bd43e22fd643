/*
 * Places an element just before the live button, with its end edge margin away from the button's
 * start.
 */
package app.welronex.composeui.components

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ForYouTopBarLiveButtonConstraints(
    private val liveButton: ConstrainedLayoutReference,
    private val margin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        with(c) {
            end.linkTo(liveButton.start, margin = margin)
            // The vertical links go to the parent, not the button, so the element is centered in
            // the whole bar.
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
