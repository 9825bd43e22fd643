/*
 * Supplies a ConstraintLayout constrain block as a reusable function object that places an element
 * at the parent's start edge, directly under the OTP input.
 */
package app.welronex.feature.auth.otp.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BelowOtpInputConstraint(
    private val otpInputRef: ConstrainedLayoutReference,
    private val margin8: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            start.linkTo(parent.start)
            // margin8 is applied exactly as given; its Dp size is chosen by the caller.
            top.linkTo(otpInputRef.bottom, margin = margin8)
        }
    }
}
