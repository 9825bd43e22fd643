/*
 * Provides a ConstraintLayout constrain block that centers an element horizontally by linking both
 * its start and end to the parent, and places it under the subtitle with margin32 between them.
 */
package app.welronex.feature.auth.otp.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BelowSubtitleConstraint(
    private val subtitleRef: ConstrainedLayoutReference,
    private val margin32: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(subtitleRef.bottom, margin = margin32)
        }
    }
}
