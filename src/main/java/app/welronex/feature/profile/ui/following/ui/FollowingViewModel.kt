/*
 * Backs a following-list screen: it feeds a paged list into state and turns screen events into
 * loads, an unfollow call or one-off UI events. On creation it starts two independent loads: a
 * paged list stored in state as a flow, and a full list that is saved to the proto data store with
 * a timestamp. A successful unfollow removes the id from the store and filters that user out of
 * the stored paged flow, so the list updates without a reload. Navigation requests and errors
 * leave through sendEvent.
 */
package app.welronex.feature.profile.ui.following.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.filter

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.profile.GetAllFollowingListUseCase
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase
import app.welronex.feature.chatdetails.navigation.ChatDetailsNavigation
import app.welronex.feature.profile.navigation.ProfileNavigation
import app.welronex.feature.profile.ui.following.state.FollowingEvent
import app.welronex.feature.profile.ui.following.state.FollowingState
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.profile.AllFollowingListEntity
import app.welronex.model.remote.feature.profile.request.FollowerFollowingListRequest

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class FollowingViewModel @Inject constructor(
    private val getFollowingListUseCase: GetFollowingListUseCase,
    private val unFollowUserUseCase: UnFollowUserUseCase,
    private val getAllFollowingListUseCase: GetAllFollowingListUseCase,
    private val protoBuff: WelroNexProtoDataStoreRepository
) : BaseViewModel<FollowingState, FollowingEvent>() {
    override fun defaultState(): FollowingState {
        return FollowingState()
    }

    /**
     * GetFollowingList launches the paged load again, and its flow replaces the one in state; this
     * also drops any filters added by earlier unfollows.
     */
    override fun onEvent(event: FollowingEvent) {
        when (event) {
            is FollowingEvent.NavigateBack -> {
                sendEvent(
                    event = UiEvent.NavigateBack
                )
            }

            is FollowingEvent.GetFollowingList -> {
                getFollowingList()
            }

            is FollowingEvent.UnFollowUser -> {
                unFollowUser(userId = event.userId)
            }

            is FollowingEvent.ViewProfile -> {
                sendEvent(
                    UiEvent.Navigate(
                        ProfileNavigation.OthersProfile.route,
                        event.userId,
                        ProfileNavigation.OthersProfile.route
                    )
                )
            }

            is FollowingEvent.NavigateToChatDetailsScreen -> {
                // This branch is the only one that wraps sendEvent in a coroutine; the chat target
                // is built from the user id alone.
                viewModelScope.launch {
                    sendEvent(
                        UiEvent.Navigate(
                            ChatDetailsNavigation.ChatDetails.route,
                            ChatInfo(event.userId),
                            ChatDetailsNavigation.ChatDetails.route
                        )
                    )

                }
            }
        }
    }

    /**
     * The route fills both the destination and the third Navigate argument, as in the in-screen
     * navigation above.
     */
    override fun navigateFromActivity(route: String, data: Any?) {
        sendEvent(UiEvent.NavigateFromActivity(route, data, route))
    }

    /**
     * Both loads are launched without waiting, so they run concurrently, and neither depends on
     * the other's result.
     */
    init {
        getFollowingList()
        getAllFollowingList()
    }

    private fun getFollowingList() = viewModelScope.launch {
        // Asks for page 1 with size 20 and an empty string; cachedIn keeps loaded pages in
        // viewModelScope so collecting the flow again does not restart loading.
        val request = FollowerFollowingListRequest(1, 20, "")
        getFollowingListUseCase
            .invoke(request = request)
            .cachedIn(scope = viewModelScope)
            .also {
                // Only the flow is stored here; nothing collects it in the view model.
                commit { copy(followingList = it) }
            }
    }

    private fun unFollowUser(
        userId: Long
    ) = viewModelScope.launch {
        // Loading is ignored, so no progress state is shown while the request runs.
        unFollowUserUseCase
            .invoke(userId = userId)
            .collect {
                when (it) {
                    is Resource.Loading -> {
                    }

                    is Resource.Success -> {
                        protoBuff.removeFollowingUserId(userId)
                        // Wraps the current flow so every PagingData it emits drops entries whose
                        // userid matches; with users 5, 7 and 9, unfollowing 7 leaves 5 and 9.
                        // Each unfollow adds one more filter layer.
                        commit { copy(followingList = followingList.map { data -> data.filter { entity -> entity.userid != userId } }) }
                    }

                    is Resource.Error -> {
                        sendEvent(UiEvent.ShowSnackBar(it.message))
                    }
                }
            }
    }

    private fun getAllFollowingList() =
        viewModelScope.launch {
            getAllFollowingListUseCase.invoke().collect {
                when (it) {
                    is Resource.Loading -> {
                    }
                    is Resource.Success -> {
                        // The list inside the success payload is wrapped with the current time as
                        // syncTime, so the stored copy records when it was fetched.
                        it
                            .data
                            .data
                            .also {
                                AllFollowingListEntity(
                                    syncTime = System.currentTimeMillis(),
                                    list = it
                                ).also {
                                    protoBuff.saveFollowingList(
                                        list = it
                                    )
                                }
                            }
                    }
                    is Resource.Error -> {
                        // Failures of the full-list load surface as a snackbar, and the stored
                        // list keeps whatever it held before.
                        sendEvent(event = UiEvent.ShowSnackBar(it.message))
                    }
                }
            }
        }
}
