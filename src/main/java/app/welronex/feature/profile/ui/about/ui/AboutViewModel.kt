/*
 * Loads the terms and privacy policy for the about screen and forwards navigation requests as
 * one-shot UI events. On creation it launches two separate coroutines in viewModelScope, one for
 * each use case, and each collects a flow of Resource results. A loading result sends a loading
 * event. A success stores the text in state paired with true, and an error stores false with null
 * and shows a snackbar with the error message.
 */
package app.welronex.feature.profile.ui.about.ui

import androidx.lifecycle.viewModelScope
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.usecase.feature.profile.GetPrivacyPolicyUseCase
import app.welronex.domain.usecase.feature.profile.GetTermsUseCase
import app.welronex.feature.profile.ui.about.state.AboutEvent
import app.welronex.feature.profile.ui.about.state.AboutState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class AboutViewModel @Inject constructor(
    private val getTermsUseCase: GetTermsUseCase,
    private val getPrivacyPolicyUseCase: GetPrivacyPolicyUseCase,
) : BaseViewModel<AboutState, AboutEvent>() {
    /**
     * Each call only launches a coroutine and returns at once, so both fetches run side by side.
     */
    init {
        getTerms()
        getPrivacyPolicy()
    }

    override fun defaultState() = AboutState()
    override fun onEvent(event: AboutEvent) {
        when (event) {
            // Back navigation is only passed on as a UiEvent, and this view model keeps no
            // navigation state.
            AboutEvent.NavigateBack -> sendEvent(UiEvent.NavigateBack)
        }
    }

    override fun navigateFromActivity(route: String, data: Any?) {
        // The route is passed as both the first and the third argument.
        sendEvent(UiEvent.NavigateFromActivity(route, data, route))
    }

    private fun getTerms() = viewModelScope.launch {
        // The state is read once, before collection begins.
        val data = state.value
        getTermsUseCase().collect { result ->
            with(data) {
                when (result) {
                    is Resource.Loading -> sendEvent(UiEvent.ShowLoading())
                    is Resource.Success -> {
                        // The first value of the pair records whether the load worked, giving
                        // (true, text) after a success and (false, null) after an error.
                        commit { copy(terms = Pair(true, result.data)) }
                        sendEvent(UiEvent.Success)
                    }

                    is Resource.Error -> {
                        commit { copy(terms = Pair(false, null)) }
                        sendEvent(UiEvent.ShowSnackBar(result.message))
                    }
                }
            }
        }
    }

    /**
     * Uses the same Loading, Success and Error handling as getTerms, but writes the privacy policy
     * field.
     */
    private fun getPrivacyPolicy() = viewModelScope.launch {
        val data = state.value
        getPrivacyPolicyUseCase().collect { result ->
            with(data) {
                when (result) {
                    is Resource.Loading -> sendEvent(UiEvent.ShowLoading())
                    is Resource.Success -> {
                        commit { copy(privacyPolicy = Pair(true, result.data)) }
                        sendEvent(UiEvent.Success)
                    }

                    is Resource.Error -> {
                        commit { copy(privacyPolicy = Pair(false, null)) }
                        sendEvent(UiEvent.ShowSnackBar(result.message))
                    }
                }
            }
        }
    }
}
