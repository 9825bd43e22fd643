/*
 * Finishes a Google sign-in by sending a Firebase token to performGoogleLoginWithFirebase and
 * reacting to each emitted Resource state. Loading shows a spinner. Error records an analytics
 * event and shows the message in a snackbar. Success fetches the user profile, and only when that
 * reports success does a coroutine on viewModelScope run these steps in order: clear the guest
 * flag, store the session tokens, record the user id, send analytics, start the Stream SDK on
 * supporting hosts, and navigate onward.
 */
package app.welronex.feature.auth.login.ui

import android.content.Context

import androidx.lifecycle.viewModelScope

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.auth.login.state.LoginEvent
import app.welronex.feature.auth.utils.StreamAuthModeListener
import app.welronex.model.remote.feature.auth.request.AuthRequest

import com.example.analytics.AnalyticsTracker

import kotlinx.coroutines.launch

suspend fun LoginViewModel.googleLoginWithFirebase(
    baseViewModel: BaseViewModel<*, *>,
    token: String,
    context: Context,
) {
    val state = baseViewModel.state.value
    // The incoming token goes into the firebaseAnonymousToken field, and no other request field is
    // set here.
    val authRequest = AuthRequest(firebaseAnonymousToken = token)

    // Collecting suspends the caller until the flow completes, and each emitted state is handled
    // on its own, so every Loading emission sends another ShowLoading event.
    performGoogleLoginWithFirebase.invoke(authRequest).collect { result ->
        when (result) {
            is Resource.Loading -> {
                sendEvent(UiEvent.ShowLoading())
            }
            is Resource.Error -> {
                AnalyticsTracker.trackLoginError(
                    userId = "",
                    errorType = this@googleLoginWithFirebase.state.value.loginMethod?.name ?: "UNKNOWN",
                    sourceScreen = "Login Screen",
                )

                sendEvent(UiEvent.ShowSnackBar(result.message))
            }

            is Resource.Success -> {
                 // The rest of the flow runs only when the profile callback reports success, and
                 // on failure this branch sends no event at all.
                 getUserProfile(result.data.data.id) { success ->

                     if (success) {
                         // These steps run in a separate coroutine on viewModelScope, apart from
                         // the collect above, so their numbered order holds within this block
                         // only.
                         viewModelScope.launch {
                             // 4. Set normal mode (before the session, whose logged-in flag
                             // rebuilds the navigation graph and clears this view model)
                             guestManager.setGuestUser(false)
                             // 1. Save session FIRST
                              saveSessionBlocking(
                                result.data.data.token,
                                result.data.data.refreshToken
                            )
                             // The id is kept only after the session tokens have been saved.
                             userIdFinal = result.data.data.id


                                 // The analytics identity uses the username when present, or else
                                 // the id as text, and a missing name becomes an empty string.
                                 AnalyticsTracker.identifyUser(
                                     userId = result.data.data.username ?: result.data.data.id.toString(),
                                     userName = result.data?.data?.name?: "",
                                     userEmail = result.data.data.email,
                                     userPhoneNumber = result.data.data.mobile,
                                 )
                             // The success event carries the same login method lookup as the error
                             // branch, with an empty username when none is set.
                             AnalyticsTracker.trackLoginSuccessfulEvent(
                                     userId = result.data.data.id.toString(),
                                     loginMethod = this@googleLoginWithFirebase.state.value.loginMethod?.name ?: "UNKNOWN",
                                     username = result.data.data.username?: "",
                                     sourceScreen ="Login Screen",
                                 )
                             // 2. ONLY NOW start Stream
                             if (context is StreamAuthModeListener) {
                                 // Hosts that do not implement StreamAuthModeListener skip the SDK
                                 // start and go straight to navigation.
                                 context.forceInitGetStreamSdk()
                             }
                             // 3. Navigate
                             onEvent(LoginEvent.NavigateToNextScreen)
                         }

                    }
                }
            }
        }
    }
}
