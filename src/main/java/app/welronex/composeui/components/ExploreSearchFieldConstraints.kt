/*
 * Stretches an element over its whole parent by linking all four edges to the parent.
 */
package app.welronex.composeui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ExploreSearchFieldConstraints : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        with(c) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            // Without fillToConstraints the width would wrap its content and sit centered between
            // start and end.
            width = Dimension.fillToConstraints
        }
    }
}
