/*
 * Drives the resend action: it returns the OTP screen to a fresh-entry state, then starts a new
 * phone login request whose response is handed to HeadlessResponseLogger.
 */
package app.welronex.feature.auth.otp.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import app.welronex.feature.auth.otp.state.OTPVerificationState
import app.welronex.feature.auth.utils.PriraDorUtils

import com.prirador.dto.HeadlessRequest

/** Resets the OTP input and countdown, then requests a new code for the stored phone number. */
internal class ResendOtpAction(
    private val focusRequesters: List<FocusRequester>,
    private val resendEnabled: MutableState<Boolean>,
    private val timeLeft: MutableIntState,
    private val code: MutableState<String>,
    private val isWrongOTP: MutableState<Boolean>,
    private val state: OTPVerificationState
) : () -> Unit {
    override fun invoke() {
        // The state is reset before the request is made, so the boxes are already empty and the
        // first box has focus even if the login call fails.
        resendEnabled.value = false
        timeLeft.intValue = 90
        code.value = ""
        isWrongOTP.value = false
        focusRequesters[0].requestFocus()
        val request = HeadlessRequest()
        // Both values are null when phoneNumber is null, and they are passed on unchanged.
        request.setPhoneNumber(state.phoneNumber?.countryCode, state.phoneNumber?.number)
        PriraDorUtils.priraDorPhoneLogin(
            request,
            HeadlessResponseLogger
        )
    }
}
