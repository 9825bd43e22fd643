/*
 * Immutable state for the OTP verification screen; phoneNumber defaults to null until one is set.
 */
package app.welronex.feature.auth.otp.state

import app.welronex.model.local.feature.auth.PhoneNumber

data class OTPVerificationState(
    val phoneNumber: PhoneNumber? = null
)
