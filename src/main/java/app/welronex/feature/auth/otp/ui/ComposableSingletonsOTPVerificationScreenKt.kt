package app.welronex.feature.auth.otp.ui

import androidx.compose.runtime.Composable

import app.welronex.feature.auth.otp.state.OTPVerificationState

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
object ComposableSingletonsOTPVerificationScreenKt {
    // OTP verification screen with an empty state and a no-op event handler
    internal val lambda_1: @Composable () -> Unit = {
        OTPVerificationScreen(
            state = OTPVerificationState(),
            onEvent = {},
        )
    }
}
