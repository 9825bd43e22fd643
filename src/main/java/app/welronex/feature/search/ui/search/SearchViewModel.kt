/*
 * Drives a search screen by turning typed text into a query flow that is debounced and
 * deduplicated. Each non-blank query starts a paged stream search and a user-name search, and
 * their results are committed into SearchState. On creation it also loads a paged "forYou" stream
 * list and waits for the stored current user, whose fields are later sent to analytics when a user
 * search succeeds. A new query cancels the previous stream and user-search jobs, so only the
 * latest query's results reach the state.
 */
package app.welronex.feature.search.ui.search

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.explore.SearchStreamsUseCase
import app.welronex.domain.usecase.feature.explore.SearchUserByUserNameUseCase
import app.welronex.domain.usecase.feature.foryou.GetForYouStreamsUseCase
import app.welronex.feature.profile.navigation.ProfileNavigation
import app.welronex.feature.search.state.search.SearchEvent
import app.welronex.feature.search.state.search.SearchState
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.stream.request.StreamListQuery
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val getForYouStreamsUseCase: GetForYouStreamsUseCase,
    private val searchStreamsUseCase: SearchStreamsUseCase,
    private val searchUserByUserNameUseCase: SearchUserByUserNameUseCase
) : BaseViewModel<SearchState, SearchEvent>() {

    /**
     * Holds the running stream search; searchStreams cancels it before starting another, which
     * also ends the paging cache tied to that job's scope.
     */
    private var searchJob: Job? = null

    /**
     * Holds the running user-name collection so observeSearchQuery can cancel it before a newer
     * query starts one.
     */
    private var userSearchJob: Job? = null

    /**
     * Raw text from OnSearchTextChanged, starting empty; because distinctUntilChanged follows
     * debounce, typing "ab" and deleting back to "a" within 400 ms emits nothing when "a" was the
     * last value passed on.
     */
    private val _searchQuery = MutableStateFlow("")


    /**
     * All three calls only launch coroutines, so none waits for another; a search that finishes
     * before the stored user arrives reports whatever currentUser the default state holds.
     */
    init {
        collectCurrentUser()
        getForYouStreams()
        observeSearchQuery()
    }


    private fun observeSearchQuery() {
        // The collector runs for the life of viewModelScope.
        viewModelScope.launch {
            _searchQuery
                .debounce(400)
                .distinctUntilChanged()
                .collect { query ->
                    if (query.isNotBlank()) {
                        searchStreams(query)
                        // The user search is cancelled here, while searchStreams cancels its own
                        // job internally.
                        userSearchJob?.cancel()
                        userSearchJob = searchUserByUserName(query)
                    } else {
                        // A blank query clears only the stream results. userResultList keeps its
                        // last value.
                        commit {
                            copy(
                                streamResultList = emptyFlow()
                            )
                        }
                    }
                }
        }
    }




    private fun collectCurrentUser() {
        viewModelScope.launch {
            // Suspends until the stored user has a non-zero id. If one never arrives,
            // isUserLocalLoaded stays false.
            val entity = protoBuff.getUserState()
                .first { it.id != 0L } // wait for a user with a non-zero id

            // isUserLocalLoaded is set in the same commit as currentUser, so the UI never sees the
            // flag true with the default user.
            commit {
                copy(
                    currentUser = entity,
                    isUserLocalLoaded = true
                )
            }
        }
    }


    override fun defaultState() = SearchState()

    override fun onEvent(event: SearchEvent) {
        when (event) {
            is SearchEvent.OnSearchTextChanged -> {
                // Only the query flow changes here; a search runs later, once the text has stayed
                // the same for 400 ms.
                _searchQuery.value = event.value
            }

            is SearchEvent.NavigateToOtherScreen -> sendEvent(
                UiEvent.NavigateAndRemoveBackStack(
                    event.route,
                    key = event.route
                )
            )

            is SearchEvent.InitializeSearchResult -> {
                // This clears only the stream results; the query flow keeps its value, so entering
                // the same text again does not emit and the results return only after the text
                // changes.
                commit { copy(streamResultList = emptyFlow()) }

            }

            SearchEvent.NavigateBack -> sendEvent(UiEvent.NavigateBack)

            is SearchEvent.NavigateToOthersProfile -> {
                event.selectedUserId

                sendEvent(
                    UiEvent.Navigate(
                        route = ProfileNavigation.OthersProfile.route,
                        data = event.selectedUserId,
                        key = ProfileNavigation.OthersProfile.route
                    )
                )
            }

            is SearchEvent.NavigateToCurrentUserProfile -> {
                event.selectedUserId

                sendEvent(
                    UiEvent.Navigate(
                        route = ProfileNavigation.MyProfile.route,
                        data = event.selectedUserId,
                        key = ProfileNavigation.MyProfile.route
                    )
                )
            }

            is SearchEvent.NavigateToChatPrivateRequest -> {
                sendEvent(
                    UiEvent.Navigate(route = "chat_details", data = event.data, key = "chat_details")
                )
            }
        }
    }

    /**
     * Passes route again as the key, as the other navigation events in onEvent do.
     */
    override fun navigateFromActivity(route: String, data: Any?) {
        sendEvent(
            UiEvent.NavigateFromActivity(
                route,
                data,
                route,
            )
        )
    }

    /**
     * Requests page 1 with 20 items; cachedIn on viewModelScope keeps the loaded pages for the
     * ViewModel's whole life.
     */
    private fun getForYouStreams() = viewModelScope.launch {
        val currentState = state.value
        val filter = StreamListQuery(
            key = "forYou",
            page = 1,
            limit = 20
        )
        val flow = getForYouStreamsUseCase(filter)
            .cachedIn(viewModelScope)
        commit {
            copy(
                streamsList = flow
            )
        }
    }

    /**
     * The username parameter is the raw query text.
     */
    private fun searchStreams(username: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val filter = StreamListQuery(
                key = "search",
                username = username,
                page = 1,
                limit = 20
            )
            // cachedIn keeps the paging data in this search's scope, so collecting it again after
            // recomposition or a configuration change does not reload from page 1.
            val flow = searchStreamsUseCase(filter)
                .cachedIn(this)
            commit {
                copy(
                    streamResultList = flow
                )
            }
            // Keeps the job alive after the commit so the cachedIn(this) scope stays active; the
            // paging cache is released only when the next query cancels searchJob or the ViewModel
            // is cleared.
            awaitCancellation()
        }
    }

    /**
     * Returns the launched Job so the caller can store it in userSearchJob. Each Resource state
     * replaces userResultList, so the UI sees Loading and then Success or Error for this query.
     */
    private fun searchUserByUserName(username: String) = viewModelScope.launch {
        val currentState = state.value
        searchUserByUserNameUseCase.invoke(
            username
        ).collect { resource ->
            SalsaLogger.d("SearchViewModel", "searchUserByUserName: $resource")
            when (resource) {
                is Resource.Success -> {
                    // A Success with null data counts as 0 results for analytics.
                    val count = resource.data?.size ?: 0

                    val user = state.value.currentUser
                    fireSearchPerformedEvent(
                        currentUser = user,
                        query = username,
                        resultCount = count
                    )

                    commit {
                        copy(userResultList = resource)
                    }
                }

                is Resource.Error -> {
                    commit {
                        copy(userResultList = resource)
                    }
                }

                is Resource.Loading -> {
                    commit {
                        copy(userResultList = resource)
                    }
                }
            }
        }
    }

    private fun fireSearchPerformedEvent(
        currentUser: UserEntity?,
        query: String,
        resultCount: Int
    ) {

        // When currentUser is null, calling toString on the nullable id gives the text "null", and
        // the name falls back to empty text.
        AnalyticsTracker.trackSearchPerformed(
            userId = currentUser?.id.toString(),
            userName = currentUser?.name.orEmpty(),
            searchQuery = query,
            searchResultsCount = resultCount,
            sourceScreen = "Search Screen"
        )
    }
}
