/*
 * Provides a constrain block that keeps an element at the parent's start and moves its top anchor
 * depending on whether the wrong-OTP message is shown.
 */
package app.welronex.feature.auth.otp.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class WrongOtpAwareConstraint(
    private val wrongOTPRef: ConstrainedLayoutReference,
    private val margin10: Dp,
    private val otpInputRef: ConstrainedLayoutReference,
    private val margin8: Dp,
    private val isWrongOTP: MutableState<Boolean>
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            start.linkTo(parent.start)
            // The flag is read each time the block runs: true puts the element margin10 below the
            // error text, and false puts it margin8 below the OTP input.
            if (isWrongOTP.value) {
                top.linkTo(wrongOTPRef.bottom, margin = margin10)
            } else {
                top.linkTo(otpInputRef.bottom, margin = margin8)
            }
        }
    }
}
