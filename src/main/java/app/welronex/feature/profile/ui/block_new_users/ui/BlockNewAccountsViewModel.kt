/*
 * Shows the user's friends as a paged list and lets them block one, then removes that person from
 * what is shown. On creation it loads the first page of friends into state as a flow of
 * PagingData. A BlockUser event sends a block request. On success, the state's flow is swapped for
 * a single filtered snapshot. Errors appear as a snackbar, and navigation events are passed on to
 * the UI event channel.
 */
package app.welronex.feature.profile.ui.block_new_users.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.filter

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.usecase.feature.profile.BlockUserUseCase
import app.welronex.domain.usecase.feature.profile.GetFriendsListUseCase
import app.welronex.feature.profile.ui.block_new_users.state.BlockNewAccountsEvent
import app.welronex.feature.profile.ui.block_new_users.state.BlockNewAccountsState
import app.welronex.model.remote.feature.profile.request.BlockUserRequest
import app.welronex.model.remote.feature.profile.request.FriendsListRequest

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf

@HiltViewModel
class BlockNewAccountsViewModel @Inject constructor(
    private val getFriendsListUseCase: GetFriendsListUseCase,
    private val blockUserUseCase: BlockUserUseCase
) : BaseViewModel<BlockNewAccountsState, BlockNewAccountsEvent>() {

    override fun defaultState(): BlockNewAccountsState = BlockNewAccountsState()

    init {
        // Loads the list as soon as the ViewModel is created, so the screen has data before any
        // GetFriendsList event arrives.
        getFriendsList()
    }

    override fun onEvent(event: BlockNewAccountsEvent) {
        when(event){
            BlockNewAccountsEvent.NavigateBack -> sendEvent(UiEvent.NavigateBack)
            BlockNewAccountsEvent.GetFriendsList -> getFriendsList()
            is BlockNewAccountsEvent.BlockUser -> blockUser(event.userId)
        }
    }

override fun navigateFromActivity(route: String, data: Any?) {
    sendEvent(UiEvent.NavigateFromActivity(route, data, route))
}

    private fun getFriendsList(): Job = asyncWithState {

        // The request is fixed to page 1, 20 items and no search text.
        val request = FriendsListRequest(
            page = 1,
            limit = 20,
            search = ""
        )

        // cachedIn keeps the paged data in viewModelScope, so a collector that subscribes again
        // reuses pages already loaded instead of starting over.
        getFriendsListUseCase(request)
            .cachedIn(viewModelScope)
            .let { commit { copy(friendsList = it) } }
    }

    private fun blockUser(userId: Long): Job = asyncWithState {

        val request = BlockUserRequest(
            userId = userId,
            block = true
        )

        // Loading emissions are ignored, Error shows its message as a snackbar, and only Success
        // changes state.
        blockUserUseCase.invoke(request).collect {result->
            when(result){
                is Resource.Error -> sendEvent(UiEvent.ShowSnackBar(result.message))
                is Resource.Loading -> return@collect
                is Resource.Success -> {

                    // Drop the blocked user from the list captured when the call started
                    val currentList = it.friendsList.firstOrNull() ?: return@collect

                    // The filter drops items whose userid matches. For example, blocking 42 on a
                    // page holding 41, 42 and 43 leaves 41 and 43.
                    val filteredFlow = currentList.filter { user ->
                        user.userid != userId
                    }

                    // flowOf gives state a single-emission flow in place of the cached one, and a
                    // later GetFriendsList event replaces it.
                    commit {
                        copy(
                            friendsList = flowOf(filteredFlow)
                        )
                    }
                }
            }
        }
    }
}
