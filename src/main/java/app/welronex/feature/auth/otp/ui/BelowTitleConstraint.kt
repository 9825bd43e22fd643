/*
 * Provides a ConstraintLayout constrain block that pins an element to the parent's start and puts
 * it under the title, separated by the caller's margin8.
 */
package app.welronex.feature.auth.otp.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BelowTitleConstraint(
    private val titleRef: ConstrainedLayoutReference,
    private val margin8: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            start.linkTo(parent.start)
            top.linkTo(titleRef.bottom, margin = margin8)
        }
    }
}
