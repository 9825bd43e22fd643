/*
 * Extends LoginViewModel with a suspend handler that wraps the given token in an AuthRequest and
 * reacts to each Resource the mobile login use case emits. Loading shows a loader. Success looks
 * up the user's profile by the returned id, and only when that lookup reports success does it save
 * the session, record the user id, send analytics and navigate on. Error logs a login failure and
 * shows the server's message.
 */
package app.welronex.feature.auth.login.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.auth.login.state.LoginEvent
import app.welronex.model.remote.feature.auth.request.AuthRequest

import com.example.analytics.AnalyticsTracker

/**
 * Returns only after collection of the use case's flow finishes, because collect runs on the
 * caller's coroutine.
 */
suspend fun LoginViewModel.performPriraDorLoginWithMobileWithState(token: String) {
    performPriraDorLoginWithMobile.invoke(
        AuthRequest(token)
    ).collect { result ->
        when (result) {
            is Resource.Loading -> {
                sendEvent(UiEvent.ShowLoading())
            }

            is Resource.Success -> {
                // If the profile lookup reports failure, no session is saved, no navigation is
                // sent and no snackbar is shown from here.
                getUserProfile(result.data.data.id) { isSuccess ->
                    if (isSuccess) {
                        // Tokens are stored before the navigation event at the end of this block
                        // is sent.
                        saveSession(
                            result.data.data.token,
                            result.data.data.refreshToken,
                        )
                        userIdFinal = result.data.data.id

                        // A null username falls back to the user id.
                        AnalyticsTracker.identifyUser(
                            userId = result.data.data.username ?: result.data.data.id.toString(),
                            userName = result.data?.data?.name ?: "",
                            userEmail = result.data.data.email,
                            userPhoneNumber = result.data.data.mobile
                        )

                        // A missing login method is reported as "UNKNOWN", and a null username is
                        // sent as an empty string here rather than falling back to the id.
                        AnalyticsTracker.trackLoginSuccessfulEvent(
                            result.data.data.id.toString(),
                            state.value.loginMethod?.name ?: "UNKNOWN",
                            result.data.data.username ?: "",
                            "Login Screen"
                        )

                        onEvent(LoginEvent.NavigateToNextScreen)
                    }
                }
            }

            is Resource.Error -> {

                // The first argument is always empty, so only the login method and screen name
                // describe the failure.
                AnalyticsTracker.trackLoginError(
                    "",
                    state.value.loginMethod?.name ?: "UNKNOWN",
                    "Login Screen"
                )

                sendEvent(UiEvent.ShowSnackBar(result.message))
            }
        }
    }
}
