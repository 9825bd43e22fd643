/*
 * Drives the explore screen. On creation it starts two coroutines: one loads the first stored user
 * that has a non-zero id, and the other requests a paged stream list. Incoming events either
 * repeat that request or emit navigation events. State changes go through commit, and navigation
 * goes through sendEvent, with the route reused as the event key.
 */
package app.welronex.feature.search.ui.explore

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.explore.GetExploreStreamsUseCase
import app.welronex.feature.search.navigation.ExploreNavigation
import app.welronex.feature.search.state.explore.ExploreEvent
import app.welronex.feature.search.state.explore.ExploreState
import app.welronex.model.remote.stream.request.StreamListQuery

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class ExploreViewModel @Inject constructor(
    private val protoBuff: WelroNexProtoDataStoreRepository,
    val getExploreStreamsUseCase: GetExploreStreamsUseCase
) : BaseViewModel<ExploreState, ExploreEvent>() {

    /**
     * Both loads start here and run independently, so the stream request does not wait for the
     * user to load.
     */
    init {
        collectCurrentUser()
        getExploreStreams()
    }

    private fun collectCurrentUser() {
        viewModelScope.launch {
            // Wait for the first stored user that has a real id
            val userState = protoBuff.getUserState()
                .first { it.id != 0L }
            // Only the first stored user with a non-zero id is taken. Later changes to the stored
            // user are not picked up, and if no such user ever arrives, isUserLocalLoaded stays false.
            commit { copy(currentUser = userState, isUserLocalLoaded = true) }
        }
    }

    override fun defaultState() = ExploreState()

    override fun onEvent(event: ExploreEvent) {
        when (event) {
            is ExploreEvent.GetStreamsList -> {
                // Each call builds a new paged flow and replaces the one held in streamsList.
                getExploreStreams()
            }

            is ExploreEvent.NavigateToOtherBottomTab -> {
                sendEvent(
                    UiEvent.NavigateAndRemoveBackStack(
                        route = event.route,
                        key = event.route
                    )
                )
            }

            is ExploreEvent.NavigateToSearchScreen -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = ExploreNavigation.Search.route,
                        key = ExploreNavigation.Search.route
                    )
                )
            }
        }
    }

    /**
     * The data is passed along untouched inside the event.
     */
    override fun navigateFromActivity(route: String, data: Any?) {
        sendEvent(
            UiEvent.NavigateFromActivity(
                route = route,
                data = data,
                key = route
            )
        )
    }

    /**
     * cachedIn keeps the loaded pages in viewModelScope. A UI that collects again, for example
     * after a configuration change, reuses those pages instead of reloading them. The cache ends
     * when the ViewModel is cleared.
     */
    private fun getExploreStreams() = viewModelScope.launch {
        getExploreStreamsUseCase(
            query = StreamListQuery(
                key = "explore",
                page = 1,
                limit = 20
            )
        ).cachedIn(viewModelScope).also { flow ->
            commit { copy(streamsList = flow) }
        }
    }
}
