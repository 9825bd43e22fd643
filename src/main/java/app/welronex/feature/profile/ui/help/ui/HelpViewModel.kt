/*
 * Turns help screen events into navigation requests or FAQ loads, and stores a cached paging
 * stream in the shared state.
 */
package app.welronex.feature.profile.ui.help.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.domain.usecase.feature.profile.GetFAQsUseCase
import app.welronex.feature.profile.ui.help.state.HelpEvent
import app.welronex.feature.profile.ui.help.state.HelpState
import app.welronex.model.remote.feature.profile.request.FAQQuery

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class    HelpViewModel @Inject constructor(
    private val getFAQsUseCase: GetFAQsUseCase
) : BaseViewModel<HelpState, HelpEvent>() {

    init {
        // Loading starts at construction, so FAQs arrive without the screen first sending GetFAQs.
        getFAQs()
    }

    override fun defaultState() = HelpState()

    override fun onEvent(event: HelpEvent) {
        when (event) {
            HelpEvent.NavigateBack -> sendEvent(UiEvent.NavigateBack)
            HelpEvent.GetFAQs -> { getFAQs() }
        }
    }

    override fun navigateFromActivity(route: String, data: Any?) {
        sendEvent(UiEvent.NavigateFromActivity(route, data, route))
    }

    private fun getFAQs() = viewModelScope.launch {
        val faqState = state.value
        // The query uses fixed arguments; cachedIn shares loaded pages among collectors until
        // viewModelScope ends.
        val faqsList = getFAQsUseCase.invoke(FAQQuery(1,10,"")).cachedIn(viewModelScope)
        // Each call swaps in a new flow, so a GetFAQs event restarts paging from the first
        // request.
        commit { copy(faqsList = faqsList) }
    }

}
