/*
 * Drives the phone login screen: incoming PhoneLoginEvent values either rewrite the immutable
 * PhoneLoginState through commit or start coroutines in viewModelScope that collect use-case flows
 * and send one-off UiEvents. Phone entry and country selection only patch state, while the country
 * list load maps each Resource emission to a loading, success or snackbar event. Login runs as a
 * fixed chain: the token goes to the login use case, then the profile of the returned user id is
 * fetched and stored, then the session tokens are written and read back, and only after all of
 * that succeeds does the screen navigate home.
 */
package app.welronex.feature.auth.phonelogin.ui

import android.content.Context

import androidx.lifecycle.viewModelScope

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.auth.GetCountriesListUseCase
import app.welronex.domain.usecase.feature.auth.PriraDorLoginUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.feature.auth.navigation.AuthNav
import app.welronex.feature.auth.phonelogin.state.PhoneLoginEvent
import app.welronex.feature.auth.phonelogin.state.PhoneLoginState
import app.welronex.feature.auth.utils.StreamAuthModeListener
import app.welronex.model.local.feature.auth.CountryEntity
import app.welronex.model.local.feature.auth.PhoneNumber
import app.welronex.model.remote.feature.auth.request.AuthRequest

import com.example.logger.SalsaLogger

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@HiltViewModel
class PhoneLoginViewModel @Inject constructor(
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val getCountriesListUseCase: GetCountriesListUseCase,
    private val priraDorLoginUseCase: PriraDorLoginUseCase,
    private val getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase
) : BaseViewModel<PhoneLoginState, PhoneLoginEvent>() {

    override fun defaultState() = PhoneLoginState()

    /**
     * Dispatches every event exhaustively; navigation cases only emit UiEvent.Navigate or
     * NavigateBack and leave state untouched.
     */
    override fun onEvent(event: PhoneLoginEvent) {
        when (event) {

        /* ---------------- PHONE INPUT ---------------- */
        is PhoneLoginEvent.SetPhoneNumber ->
            onSetPhoneNumber(event.phoneNumber)

            is PhoneLoginEvent.OnPhoneNumberInputChanged ->
                onPhoneNumberInputChanged(
                    shortName = event.shortName,
                    countryCode = event.countryCode,
                    newNumber = event.newNumber
                )

            is PhoneLoginEvent.GetCountryList -> onGetCountriesList()

            is PhoneLoginEvent.OnCountrySelected ->
                onCountrySelected(event.country)

        /* ---------------- LOGIN ---------------- */

            is PhoneLoginEvent.PerformPriraDorLogin -> performPriraDorLogin(event.context, event.token)

        /* ---------------- NAVIGATION ---------------- */
        is PhoneLoginEvent.NavigateToOtpVerification ->
            sendEvent(
                UiEvent.Navigate(
                    route = AuthNav.OtpVerification.route,
                    data = event.phoneNumber,
                    key = AuthNav.OtpVerification.route
                )
            )

        is PhoneLoginEvent.NavigateToHomeScreen ->
            sendEvent(UiEvent.Navigate("home", key = "home"))

        PhoneLoginEvent.NavigateBack ->
            sendEvent(UiEvent.NavigateBack)
    }
}

/* ================= PHONE INPUT LOGIC ================= */

private fun onSetPhoneNumber(phoneNumber: PhoneNumber?) =
    commit { copy(phoneNumber = phoneNumber) }

/**
 * Keeps any other fields of an existing PhoneNumber and overwrites the three inputs; when
 * phoneNumber is null a new one is built from countryCode and number only, so shortName is not
 * stored on that first keystroke.
 */
private fun onPhoneNumberInputChanged(
    shortName: String,
    countryCode: String,
    newNumber: String
) = commit { oldState ->
    val updatedPhone =
        oldState.phoneNumber?.copy(
            shortName = shortName,
            countryCode = countryCode,
            number = newNumber
        ) ?: PhoneNumber(
            countryCode = countryCode,
            number = newNumber
        )

    oldState.copy(phoneNumber = updatedPhone)
}

/**
 * Only patches an existing phoneNumber; while it is null, the selected country leaves state
 * unchanged.
 */
private fun onCountrySelected(country: CountryEntity) =
    commit { oldState ->
        oldState.copy(
            phoneNumber =
                oldState.phoneNumber?.copy(
                    shortName = country.shortName,
                    countryCode = country.countryCode
                )
        )
    }

/**
 * Collects the countries flow for as long as it emits, so each Loading, Success or Error emission
 * produces its own UI event.
 */
private fun onGetCountriesList(): Job =
    viewModelScope.launch {
        val currentState = this@PhoneLoginViewModel.state.value

        getCountriesListUseCase()
            .collect { resource ->
                when (resource) {
                    is Resource.Loading -> sendEvent(UiEvent.ShowLoading())
                    is Resource.Success -> {
                        // The pair's first value flags a successful load and the second carries
                        // the list.
                        commit { copy(countryList = true to resource.data) }
                        sendEvent(UiEvent.Success)
                    }

                    is Resource.Error -> {
                        // On error the list is cleared to false to null, so stale data from an
                        // earlier success is dropped.
                        commit { copy(countryList = false to null) }
                        sendEvent(UiEvent.ShowSnackBar(resource.message))
                    }
                }
            }

    }

/**
 * The context is only used after login to start the stream SDK, so it is held by the coroutine
 * until the flow completes.
 */
private fun performPriraDorLogin(context: Context, token: String) = viewModelScope.launch {
    val currentState = this@PhoneLoginViewModel.state.value

    val authRequest = AuthRequest(
        token = token
    )

    priraDorLoginUseCase(authRequest)
        .collect { resource ->
            when (resource) {
                is Resource.Loading -> sendEvent(UiEvent.ShowLoading())
                is Resource.Success -> {
                    // Uses the id from the login response; tokens are saved only in the callback,
                    // so a failed profile fetch leaves no session written.
                    getUserProfile(resource.data.data.id) { isSaved ->
                        if (isSaved) {
                            // The callback is not a suspend function, so a new coroutine is needed
                            // to call the suspending saveSessionBlocking.
                            viewModelScope.launch {
                                // A false result stops here, so neither the SDK start nor
                                // navigation happens without a verified stored token.
                                if (!saveSessionBlocking(
                                    resource.data.data.token,
                                    resource.data.data.refreshToken
                                )) return@launch

                                // Only contexts implementing StreamAuthModeListener get the SDK
                                // started; others skip straight to navigation.
                                if (context is StreamAuthModeListener)
                                    context.forceInitGetStreamSdk()

                                // Routed back through onEvent, which sends Navigate with route and
                                // key both set to home.
                                onEvent(PhoneLoginEvent.NavigateToHomeScreen)

                            }
                        }
                    }
                }

                is Resource.Error -> {
                    sendEvent(UiEvent.ShowSnackBar(resource.message))
                }
            }
        }
}

/**
 * Loading is ignored; on Success the profile is stored before onSuccess(true) runs, and on Error
 * the snackbar is sent before onSuccess(false), which the caller ignores.
 */
private fun getUserProfile(userId: Long, onSuccess: (Boolean) -> Unit) = viewModelScope.launch {
    val currentState = this@PhoneLoginViewModel.state.value
    getUserProfileByUserIdUseCase.invoke(userId).collect { resource ->
        when (resource) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                protoBuff.saveUserState(resource.data)
                onSuccess(true)
                sendEvent(UiEvent.Success)

            }

            is Resource.Error -> {
                sendEvent(UiEvent.ShowSnackBar(resource.message))
                onSuccess(false)
            }
        }
    }
}


/**
 * Returns true only when writes succeed and the access token read back is non-blank; each failing
 * step logs and returns false instead of throwing.
 */
private suspend fun saveSessionBlocking(token: String, refreshToken: String): Boolean {
    try {
        try {
            // The logged-in flag is written before the tokens, so a failure in a later write
            // returns false after the flag is already set.
            preferenceRepository.setIsLoggedIn(true)
            preferenceRepository.saveAccessToken(token)
            preferenceRepository.saveRefreshToken(refreshToken)
            SalsaLogger.d("PhoneLogin", "📝 Tokens written to preferences")
        } catch (e: Exception) {
            SalsaLogger.e("PhoneLogin", "❌ Failed writing tokens: ${e.localizedMessage}")
            return false
        }

        // ✅ Read token safely
        val savedToken = try {
            // Takes just the first emitted value; a flow that completes without emitting yields
            // null and so counts as a failed check.
            preferenceRepository.getAccessToken().firstOrNull()
        } catch (e: Exception) {
            SalsaLogger.e("PhoneLogin", "❌ Failed reading saved token: ${e.localizedMessage}")
            return false
        }

        // Logs only the token's length, never its value.
        SalsaLogger.d("PhoneLogin", "🔍 Saved token length = ${savedToken?.length}")

        return if (!savedToken.isNullOrBlank()) {
            SalsaLogger.d("PhoneLogin", "✅ Token saved & verified successfully")
            true
        } else {
            SalsaLogger.e("PhoneLogin", "❌ Token verification failed → token blank")
            false
        }
    } catch (e: Exception) {
        // Catches anything thrown outside the two inner blocks, such as from the logging calls, so
        // the caller still gets false.
        SalsaLogger.e("PhoneLogin", "🔥 Unexpected error in saveSessionBlocking: ${e.localizedMessage}")
        return false
    }
}

}
