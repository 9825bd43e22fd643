/*
 * Runs a guest login by marking the user as a guest, signing in anonymously with Firebase, and
 * fetching a fresh ID token. The token, the uid and a logged-in flag are then stored in
 * preferences, and the guest entry is tracked in analytics. After that the flow notifies a
 * listening host and moves on to the next screen. A missing user or token ends the flow with a
 * snackbar, and any exception ends in a log line and the same kind of snackbar.
 */
package app.welronex.feature.auth.login.ui

import android.content.Context

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.feature.auth.login.state.LoginEvent
import app.welronex.feature.auth.utils.StreamAuthModeListener

import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import com.google.firebase.auth.FirebaseAuth

import kotlinx.coroutines.tasks.await

suspend fun LoginViewModel.guestLoginWithFirebase(
    baseViewModel: BaseViewModel<*, *>,
    context: Context,
) {
    val state = baseViewModel.state.value
    SalsaLogger.d("GuestLogin", "\uD83D\uDE80 Starting guest login flow")

    // Show loading
    sendEvent(UiEvent.ShowLoading())

    // Exceptions from the awaited Firebase tasks and from every later step land in the single
    // catch below.
    try {
        // 1. Set guest mode
        guestManager.setGuestUser(true)

        // 2. Sign in anonymously in Firebase
        val result = FirebaseAuth.getInstance().signInAnonymously().await()
        val user = result.user

        if (user == null) {
            sendEvent(UiEvent.ShowSnackBar("Guest login failed"))
            return
        }

        val uid = user.uid

        // 3. Get Firebase ID token
        val idToken = user.getIdToken(true).await()?.token.orEmpty()

        // Passing true to getIdToken requests a refreshed token, and orEmpty turns a null result
        // into an empty string, so this one check covers both cases.
        if (idToken.isEmpty())  {
            sendEvent(UiEvent.ShowSnackBar("Failed to get Firebase token"))
            return
        }

        // 4. Save to preferences
        preferenceRepository.apply {
            // All three values are saved before the host is notified or navigation starts.
            saveFirebaseAnonymousToken(idToken)
            saveFirebaseUid(uid)
            setIsLoggedIn(true)
        }


        // An anonymous user without a display name is tracked with an empty name.
        AnalyticsTracker.trackGuestEnteredApp(
            userId = uid,
            userName = user.displayName ?: "",
            sourceScreen ="Login Screen",
        )

        SalsaLogger.d("GuestLogin", "\uD83D\uDD25 Guest UID saved = $uid")
        SalsaLogger.d("GuestLogin", "\uD83D\uDD25 Guest Firebase Token saved")


        // 5. Notify the host about the guest login
        if (context is StreamAuthModeListener) {
            // Guest hosts get onGuestLogin, whereas the Google flow calls forceInitGetStreamSdk
            // instead.
            context.onGuestLogin()
        }

        // 6. Navigate to next screen
        onEvent(LoginEvent.NavigateToNextScreen)

    } catch (e: Exception) {
        // The exception's message is only logged, and the user always sees the fixed text.
        SalsaLogger.e("GuestLogin", "Exception: ${e.localizedMessage}")
        sendEvent(UiEvent.ShowSnackBar("Guest login failed"))
    }
}
