/*
 * Closed set of actions the OTP verification screen sends to its handler; being sealed lets a when
 * over them be exhaustive without an else branch.
 */
package app.welronex.feature.auth.otp.state

import android.content.Context

import app.welronex.model.local.feature.auth.PhoneNumber

sealed interface OTPVerificationEvent {
    data object NavigateBack : OTPVerificationEvent
    data object NavigateToHomeScreen : OTPVerificationEvent

    data class SetPhoneNumber(
        val phoneNumber: PhoneNumber?
    ) : OTPVerificationEvent

    data class PerformPriraDorLogin(
        val token: String,
        val context: Context
    ) : OTPVerificationEvent
}
