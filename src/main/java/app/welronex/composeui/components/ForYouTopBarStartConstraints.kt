/*
 * Pins an element to the parent's start edge, inset by margin, and centers it vertically by
 * linking its top and bottom to the parent.
 */
package app.welronex.composeui.components

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

internal class ForYouTopBarStartConstraints(private val margin: Dp) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        with(c) {
            start.linkTo(parent.start, margin = margin)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
