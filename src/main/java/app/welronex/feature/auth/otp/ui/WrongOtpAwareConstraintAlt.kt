/*
 * Builds a constrain block whose top anchor switches between the wrong-OTP message and the OTP
 * input, while its start stays pinned to the parent.
 */
package app.welronex.feature.auth.otp.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class WrongOtpAwareConstraintAlt(
    private val wrongOTPRef: ConstrainedLayoutReference,
    private val margin10: Dp,
    private val otpInputRef: ConstrainedLayoutReference,
    private val margin8: Dp,
    private val isWrongOTP: MutableState<Boolean>
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            start.linkTo(parent.start)
            // isWrongOTP.value is sampled when the block is invoked, so true places the element
            // margin10 under wrongOTPRef and false places it margin8 under otpInputRef.
            if (isWrongOTP.value) {
                top.linkTo(wrongOTPRef.bottom, margin = margin10)
            } else {
                top.linkTo(otpInputRef.bottom, margin = margin8)
            }
        }
    }
}
