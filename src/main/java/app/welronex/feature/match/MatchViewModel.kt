package app.welronex.feature.match

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MatchViewModel @Inject constructor(

) : BaseViewModel<MatchState, MatchEvent>() {
    override fun defaultState() = MatchState()

    override fun onEvent(event: MatchEvent) {
        when (event) {
            is MatchEvent.NavigateToOtherBottomTab -> {
                // The target route is also its own key, so switching tabs clears back to that
                // route instead of stacking copies.
                sendEvent(UiEvent.NavigateAndRemoveBackStack(event.route, key = event.route))
            }
        }
    }
}
