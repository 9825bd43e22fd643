/*
 * Places an element just after the back icon button: its start meets the button's end, and its top
 * and bottom match the button's.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CommonTopBarBackIconConstraints(
    private val backIconButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Linking both top and bottom to the button centers this element vertically on it.
     */
    override fun invoke(c: ConstrainScope) = with(c) {
        start.linkTo(backIconButton.end)
        top.linkTo(backIconButton.top)
        bottom.linkTo(backIconButton.bottom)
    }
}
