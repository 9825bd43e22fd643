package app.welronex.feature.auth.navigation

sealed class AuthNav(val route: String) {
    // Root route for the entire authentication flow
    data object Root : AuthNav("auth")

    // Specific screen for the loginscreen
    data object Login : AuthNav("login")

    /**
     * Route strings must stay distinct across AuthNav, since each one names a single destination.
     */
    data object OtpVerification : AuthNav("otp_verification")
    
    // Specific screen for the phone number input
    data object PhoneLogin : AuthNav("phone_login")
}
