/*
 * Backs the blocked-users screen. It turns each BlockedUserEvent into a navigation event, a paged
 * list load or a block/unblock call. The only state it writes is blockedUserList, set through
 * commit. Block results change no state here: only an error reaches the user, as a snackbar.
 */
package app.welronex.feature.profile.ui.blocked_users.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.usecase.feature.profile.BlockUserUseCase
import app.welronex.domain.usecase.feature.profile.GetBlockedUserListUseCase
import app.welronex.feature.profile.navigation.ProfileNavigation
import app.welronex.feature.profile.ui.blocked_users.state.BlockedUserEvent
import app.welronex.feature.profile.ui.blocked_users.state.BlockedUserState
import app.welronex.model.remote.feature.profile.request.BlockUserRequest
import app.welronex.model.remote.feature.profile.request.BlockedUserListQuery
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class BlockedUsersViewModel @Inject constructor(
    private val getBlockedUserListUseCase: GetBlockedUserListUseCase,
    private val blockUserUseCase: BlockUserUseCase
) : BaseViewModel<BlockedUserState, BlockedUserEvent>() {

    override fun defaultState() = BlockedUserState()

    override fun onEvent(event: BlockedUserEvent) {
        when (event) {

            BlockedUserEvent.NavigateBack -> sendEvent(UiEvent.NavigateBack)

            // The route string also serves as key.
            BlockedUserEvent.NavigateToBlockNewAccounts -> sendEvent(
                UiEvent.Navigate(
                    route = ProfileNavigation.BlockNewAccounts.route,
                    key = ProfileNavigation.BlockNewAccounts.route
                )
            )

            is BlockedUserEvent.BlockUnBlockUser -> blockUnBlockUser(
                userId = event.userId,
                block = event.block
            )

            // Dispatching this event again starts a new load that replaces the stored paging flow.
            BlockedUserEvent.GetBlockedUserList -> getBlockedUserList()
        }
    }

    /**
     * Uses the route as the event key, the same way the NavigateToBlockNewAccounts branch does.
     */
    override fun navigateFromActivity(route: String, data: Any?) {
        sendEvent(UiEvent.NavigateFromActivity(route = route, data = data, key = route))
    }

    private fun getBlockedUserList(): Job = viewModelScope.launch {
        // First page of 20 entries, no search text
        val request = BlockedUserListQuery(1, 20, "")
        // cachedIn keeps loaded pages for as long as viewModelScope lives, so collectors that come
        // back share them instead of fetching again.
        val data = getBlockedUserListUseCase(request).cachedIn(viewModelScope)
        // commit stores the flow, not the items; the screen collects it to page through the list.
        commit { copy(blockedUserList = data) }
    }

    /**
     * block = true blocks the user and false unblocks; the flag is passed unchanged as block.
     */
    private fun blockUnBlockUser(userId: Long, block: Boolean): Job = viewModelScope.launch {
        val request = BlockUserRequest(userId = userId, block = block)
        // Collection runs until the use case flow ends. Success and Loading do nothing, so this
        // code does not refresh the list after a block or unblock.
        blockUserUseCase(request).collect {
            when (it) {
                is Resource.Success -> {}

                is Resource.Error -> sendEvent(UiEvent.ShowSnackBar(message = it.message))
                is Resource.Loading -> {}
            }
        }
    }
}
