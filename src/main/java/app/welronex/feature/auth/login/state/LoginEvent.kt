/*
 * Defines the closed set of login events, both UI signals (loader, error, navigation) and requests
 * to log in, sign out, fetch a token or load auth methods; being sealed, a when over it can cover
 * every case without an else branch.
 */
package app.welronex.feature.auth.login.state

import android.content.Context

sealed interface LoginEvent {
    data object ShowLoader : LoginEvent

    data object HideLoader : LoginEvent

    data class ShowError(val message: String) : LoginEvent

    data object NavigateToNextScreen : LoginEvent

    data object NavigateToHomeScreen : LoginEvent

    data class PerformGuestFirebaseLogin(
        val context: Context,
    ) : LoginEvent

    data class PerformGoogleFirebaseLogin(
        val token: String,
        val context: Context,
    ) : LoginEvent

    data class PerformPriraDorLoginWithMobile(
        val token: String,
        val context: Context,
    ) : LoginEvent

    data object SignOutFirst : LoginEvent

    data class SetLoginMethod(val loginMethod: LoginMethod) : LoginEvent

    data class FetchTrueCallerUserToken(
        val clientId: String,
        val code: String,
        val codeVerifier: String,
    ) : LoginEvent

    /**
     * Carries the chosen method plus whether the Truecaller and WhatsApp options were enabled.
     */
    data class TrackLoginStarted(
        val loginMethod: LoginMethod,
        val isTruecallerEnabled: Boolean,
        val isWhatsAppEnabled: Boolean,
    ) : LoginEvent

    data object GetAuthMethodsList : LoginEvent
}
