/*
 * Backs the new-message screen: on creation it starts loading paged following and friends lists,
 * and it turns screen events into navigation events. Each loader calls its use case, caches the
 * returned paging flow in viewModelScope and stores it in state through commit. Navigation events
 * go out through sendEvent as UiEvent values, and the chat-details route carries a ChatInfo built
 * from the chosen user id.
 */
package app.welronex.feature.chat.ui.newmessage.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase
import app.welronex.domain.usecase.feature.profile.GetFriendsListUseCase
import app.welronex.feature.chat.ui.newmessage.state.NewMessageEvent
import app.welronex.feature.chat.ui.newmessage.state.NewMessageState
import app.welronex.feature.chatdetails.navigation.ChatDetailsNavigation
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.remote.feature.profile.request.FollowerFollowingListRequest
import app.welronex.model.remote.feature.profile.request.FriendsListRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class NewMessageViewModel @Inject constructor(
    private val getFollowingListUseCase: GetFollowingListUseCase,
    private val getFriendsListUseCase: GetFriendsListUseCase
) : BaseViewModel<NewMessageState, NewMessageEvent>() {
    /**
     * Both loads start at construction, so each list flow is in state before the screen sends any
     * event; they run in separate coroutines, so either may be stored first.
     */
    init {
        getFollowingList()
        getFriendsList()
    }

    override fun defaultState() = NewMessageState()

    override fun onEvent(event: NewMessageEvent) {
        when (event) {
            is NewMessageEvent.NavigateToOtherScreen -> {
                sendEvent(
                    UiEvent.NavigateAndRemoveBackStack(
                        route = event.route,
                        key = event.route
                    )
                )
            }

            NewMessageEvent.NavigateBack -> {
                sendEvent(UiEvent.NavigateBack)
            }

            // Reloading builds a new cached flow that replaces the stored one, so the screen must
            // collect the flow from the latest state.
            NewMessageEvent.GetFollowingList -> {
                getFollowingList()
            }

            NewMessageEvent.GetFriendsList -> {
                getFriendsList()
            }

            is NewMessageEvent.NavigateToChatDetailsScreen -> {
                // Only receiversUserId is set on ChatInfo; the route doubles as the navigation
                // key.
                viewModelScope.launch {
                    val state = state.value
                    sendEvent(
                        UiEvent.Navigate(
                            route = ChatDetailsNavigation.ChatDetails.route,
                            data = ChatInfo(receiversUserId = event.userId),
                            key = ChatDetailsNavigation.ChatDetails.route
                        )
                    )
                }
            }
        }
    }

    /**
     * cachedIn keeps loaded pages for as long as viewModelScope lives, so collectors after a
     * configuration change reuse them instead of fetching again.
     */
    private fun getFollowingList() = viewModelScope.launch {
        val state = state.value
        getFollowingListUseCase.invoke(
            FollowerFollowingListRequest(
                1,
                10,
                ""
            )
        )
            .cachedIn(viewModelScope)
            .let { paging ->
                commit {
                    copy(followingList = paging)
                }
            }
    }


    /**
     * Works like getFollowingList, but writes the result to friendsList instead of followingList.
     */
    private fun getFriendsList() = viewModelScope.launch {
        val state = state.value
        getFriendsListUseCase.invoke(
            FriendsListRequest(
                1,
                10,
                ""
            )
        )
            .cachedIn(viewModelScope)
            .let { paging ->
                commit {
                    copy(friendsList = paging)
                }
            }
    }
}
