/*
 * Places an element directly above the given retake button with no gap. It centres the element
 * horizontally by linking both start and end to the parent.
 */
package app.welronex.composeui.components.foryou

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class RetakeBelowConstraint(private val retakeBtn: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) {
        s.bottom.linkTo(retakeBtn.top)
        s.start.linkTo(s.parent.start)
        s.end.linkTo(s.parent.end)
    }
}
