/*
 * Pins an element to the parent's end edge with no margin and centers it vertically within the
 * parent.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope

internal object HelpTopBarEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        with(c) {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
