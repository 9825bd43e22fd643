/*
 * Extends LoginViewModel with a suspend handler that sends a Truecaller access token as an
 * AuthRequest and reacts to each Resource the use case emits. On Success it fetches the profile by
 * the returned id, and only if that succeeds does it save the tokens, set userIdFinal, report
 * identity and login success to analytics, and navigate on. On Error it logs the failure and shows
 * a fixed message. Debug logs mark entry, success and navigation.
 */
package app.welronex.feature.auth.login.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.auth.login.state.LoginEvent
import app.welronex.model.remote.feature.auth.request.AuthRequest

import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger

suspend fun LoginViewModel.performTrueCallerLoginWithState(accessToken: String) {

    // The logged number comes from the stack frame at index 2 of the current thread, so it
    // reflects call depth at that moment and need not match this line.
    SalsaLogger.d("performTrueCallerLogin", "Line: " + Thread.currentThread().stackTrace[2].lineNumber)

    trueCallerLoginUseCase.invoke(
        AuthRequest(accessToken)
    ).collect { result ->
        when (result) {
            is Resource.Loading -> {
                sendEvent(UiEvent.ShowLoading())
            }

            is Resource.Success -> {

                SalsaLogger.d("performTrueCallerLogin", "Line: " +
                        "${Thread.currentThread().stackTrace[2].lineNumber} - Login successful")

                // A failed profile lookup ends the flow here: no session, no analytics identity
                // and no navigation.
                getUserProfile(result.data.data.id) { isSuccess ->
                    if (isSuccess) {
                        saveSession(
                            result.data.data.token,
                            result.data.data.refreshToken,
                        )
                        // userIdFinal is set only after the session is saved and only on a
                        // successful profile lookup.
                        userIdFinal = result.data.data.id

                        // A null username falls back to the account id.
                        AnalyticsTracker.identifyUser(
                            userId = result.data.data.username ?: result.data.data.id.toString(),
                            userName = result.data?.data?.name ?: "",
                            userEmail = result.data.data.email,
                            userPhoneNumber = result.data.data.mobile
                        )

                        // The login method comes from current view state and becomes "UNKNOWN"
                        // when none is set.
                        AnalyticsTracker.trackLoginSuccessfulEvent(
                            result.data.data.id.toString(),
                            state.value.loginMethod?.name ?: "UNKNOWN",
                            result.data.data.username ?: "",
                            "Login Screen"
                        )

                        onEvent(LoginEvent.NavigateToNextScreen)

                        // Logged after the navigation event is sent, so it marks that the event
                        // was issued, not that the screen changed.
                        SalsaLogger.d("performTrueCallerLogin", "Line: " +
                                "${Thread.currentThread().stackTrace[2].lineNumber} - Navigating to next screen")
                    }
                }
            }

            is Resource.Error -> {

                // The first argument is always empty.
                AnalyticsTracker.trackLoginError(
                    "",
                    state.value.loginMethod?.name ?: "UNKNOWN",
                    "Login Screen"
                )

                // Every error shows this same text, and result.message is never displayed on this
                // path.
                sendEvent(UiEvent.ShowSnackBar("An account already exists. Please use a different login method."))
            }
        }
    }
}
