/*
 * Runs the OTP screen's login. It stores a phone number in state. On a login event it sends a
 * token through the mobile login use case and, once that succeeds, fetches the user's profile by
 * id. Only after the profile loads and is saved does it store the tokens, identify the user for
 * analytics, clear the guest flag, mark the user logged in and navigate home. Screen events come
 * in through onEvent and results go out as UiEvents via sendEvent, each flow collected in its own
 * viewModelScope coroutine.
 */
package app.welronex.feature.auth.otp.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.data.db.GuestPreferenceManager
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.auth.PriraDorLoginUseCase
import app.welronex.domain.usecase.feature.auth.PriraDorLoginUseCaseWithMobile
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.feature.auth.otp.state.OTPVerificationEvent
import app.welronex.feature.auth.otp.state.OTPVerificationState
import app.welronex.feature.auth.utils.StreamAuthModeListener
import app.welronex.model.local.feature.auth.PhoneNumber
import app.welronex.model.remote.feature.auth.request.AuthRequest
import com.example.analytics.AnalyticsTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class OTPVerificationViewModel @Inject constructor(
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val priraDorLoginUseCase: PriraDorLoginUseCase,
    private val getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase,
    private val priraDorLoginUseCaseWithMobile: PriraDorLoginUseCaseWithMobile
) : BaseViewModel<OTPVerificationState, OTPVerificationEvent>() {

    /**
     * The screen starts from an OTPVerificationState built with its default values.
     */
    override fun defaultState() = OTPVerificationState()

    /**
     * Routes each screen event to its handler. The home navigation here sends the same route and
     * key as the one sent after a successful login.
     */
    override fun onEvent(event: OTPVerificationEvent) {
        when (event) {
            is OTPVerificationEvent.SetPhoneNumber -> {
                onSetPhoneNumber(event.phoneNumber)
            }
            is OTPVerificationEvent.PerformPriraDorLogin -> {
                // PerformPriraDorLogin always goes through the mobile use case, which also needs a
                // Context for the guest flag and SDK init.
                performPriraDorLoginWithMobile(event.token, event.context)
            }

            is OTPVerificationEvent.NavigateToHomeScreen -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = "home",
                        key = "home"
                    )
                )
            }

            // Matched by equality rather than by type, so NavigateBack is a single object.
            OTPVerificationEvent.NavigateBack -> {
                sendEvent(UiEvent.NavigateBack)
            }
        }
    }

    /**
     * commit replaces only the phone number through copy and keeps every other field. Passing null
     * clears it.
     */
    private fun onSetPhoneNumber(phoneNumber: PhoneNumber?) {
        commit { copy(phoneNumber = phoneNumber) }
    }

    /**
     * Same steps as performPriraDorLoginWithMobile, except that the logged-in flag is written
     * before the tokens, and there is no guest flag or SDK setup. The returned Job lets a caller
     * cancel the collection.
     */
    private fun performPriraDorLogin(token: String): Job {
        val authRequest = AuthRequest(token)
        return viewModelScope.launch {
            priraDorLoginUseCase.invoke(authRequest).collect { response ->
                when (response) {
                    is Resource.Loading -> {
                        // Every Loading emission sends another ShowLoading event.
                        sendEvent(UiEvent.ShowLoading())
                    }

                    is Resource.Success -> {
                        // The profile fetch runs in its own coroutine. A false result does nothing
                        // here because getUserProfile has already shown the error snackbar.
                        getUserProfile(response.data.data.id) { success ->
                            if (success) {
                                // The callback is a plain (Boolean) -> Unit, not a coroutine, so
                                // the writes and analytics calls are launched on viewModelScope.
                                viewModelScope.launch {
                                    preferenceRepository.setIsLoggedIn(true)
                                    val data = response.data.data
                                    preferenceRepository.saveAccessToken(data.token)
                                    preferenceRepository.saveRefreshToken(data.refreshToken)
                                    // Example: with a null username and id 42, the user is
                                    // identified as "42".
                                    val userId = response.data.data.username
                                        ?: response.data.data.id.toString()
                                    // Safe calls with an empty-string fallback, so a missing name
                                    // is sent to analytics as "".
                                    val userName = response.data?.data?.name ?: ""
                                    val userEmail = response.data.data.email
                                    val userPhone = response.data.data.mobile
                                    AnalyticsTracker.identifyUser(
                                        userId,
                                        userName,
                                        userEmail,
                                        userPhone
                                    )
                                    AnalyticsTracker.trackLoginSuccessfulEvent(
                                        response.data.data.id.toString(),
                                        "PHONE",
                                        response.data.data.username ?: "",
                                        "OTP Screen"
                                    )
                                    sendEvent(
                                        UiEvent.Navigate(
                                            route = "home",
                                            key = "home"
                                        )
                                    )
                                }
                            }
                        }
                    }

                    is Resource.Error -> {
                        // The error's message is shown as a snackbar and the flow keeps being
                        // collected.
                        sendEvent(UiEvent.ShowSnackBar(response.message))
                    }
                }
            }
        }
    }

    /**
     * The context is used only after a successful profile fetch, to build the guest preference
     * manager and to reach the stream SDK listener.
     */
    private fun performPriraDorLoginWithMobile(token: String, context: Context): Job {
        val authRequest = AuthRequest(token)
        return viewModelScope.launch {
            priraDorLoginUseCaseWithMobile.invoke(authRequest).collect { response ->
                when (response) {
                    is Resource.Loading -> {
                        // As in the other flow, each Loading emission shows the loader again.
                        sendEvent(UiEvent.ShowLoading())
                    }

                    is Resource.Success -> {
                        // The login response's id is passed as the Long user id for the profile
                        // lookup.
                        getUserProfile(response.data.data.id) { success ->
                            if (success) {
                                viewModelScope.launch {
                                    // Tokens are saved before the logged-in flag, so they are
                                    // already stored when that flag is written further down.
                                    val data = response.data.data
                                    preferenceRepository.saveAccessToken(data.token)
                                    preferenceRepository.saveRefreshToken(data.refreshToken)
                                    // A null username falls back to the numeric id here, while the
                                    // login event below falls back to an empty string instead.
                                    val userId = response.data.data.username
                                        ?: response.data.data.id.toString()
                                    val userName = response.data?.data?.name ?: ""
                                    val userEmail = response.data.data.email
                                    val userPhone = response.data.data.mobile
                                    AnalyticsTracker.identifyUser(
                                        userId,
                                        userName,
                                        userEmail,
                                        userPhone
                                    )
                                    AnalyticsTracker.trackLoginSuccessfulEvent(
                                        response.data.data.id.toString(),
                                        "PHONE",
                                        response.data.data.username ?: "",
                                        "OTP Screen"
                                    )
                                    // A new GuestPreferenceManager is built from the passed
                                    // context on each successful login.
                                    val guestPrefManager = GuestPreferenceManager(context)
                                    guestPrefManager.setGuestUser(false)
                                    // Last write: the flag rebuilds the navigation graph, which
                                    // clears this view model.
                                    preferenceRepository.setIsLoggedIn(true)
                                    (context as? StreamAuthModeListener)?.forceInitGetStreamSdk()
                                    sendEvent(
                                        UiEvent.Navigate(
                                            route = "home",
                                            key = "home"
                                        )
                                    )
                                }
                            }
                        }
                    }

                    is Resource.Error -> {
                        // The login error message is shown as a snackbar. No profile fetch or
                        // preference write happens on this path.
                        sendEvent(UiEvent.ShowSnackBar(response.message))
                    }
                }
            }
        }
    }

    /**
     * Collects the profile flow and ignores Loading. On Success it saves the profile to the proto
     * store, calls onSuccess(true), then sends UiEvent.Success, so the login steps start before
     * that event is sent. On Error it shows a snackbar, then calls onSuccess(false). If the flow
     * emits Success more than once, the callback and the login steps run again each time.
     */
    fun getUserProfile(userId: Long, onSuccess: (Boolean) -> Unit): Job {
        return viewModelScope.launch {
            getUserProfileByUserIdUseCase.invoke(userId = userId).collect { userProfile ->
                when (userProfile) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        // The profile is saved before the callback runs, so it is stored ahead of
                        // the tokens and the logged-in flag.
                        protoBuff.saveUserState(userProfile.data)
                        onSuccess(true)
                        sendEvent(UiEvent.Success)
                    }

                    is Resource.Error -> {
                        // The snackbar is sent before the callback reports failure.
                        sendEvent(UiEvent.ShowSnackBar(userProfile.message))
                        onSuccess(false)
                    }
                }
            }
        }
    }
}
