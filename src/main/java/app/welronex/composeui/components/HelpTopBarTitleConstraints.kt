/*
 * Pins an element to the parent's start edge with no margin and centers it vertically, leaving its
 * end unconstrained.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope

internal object HelpTopBarTitleConstraints : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        with(c) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
