/*
 * Pins an element to the parent's end edge, inset by margin, and centers it vertically by linking
 * its top and bottom to the parent.
 */
package app.welronex.composeui.components

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

internal class ForYouTopBarEndConstraints(private val margin: Dp) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        with(c) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end, margin = margin)
        }
    }
}
