package app.welronex.feature.profile.ui.blocked_users.state

import androidx.paging.PagingData

import app.welronex.model.remote.feature.profile.response.BlockedUserListItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Data class representing the state.
 *
 * @property isLoading is the indicator if the data is loading.
 * @property blockedUserList is the flow to list the blocked users.
 */
data class BlockedUserState(
    val isLoading: Boolean = false,
    val blockedUserList: Flow<PagingData<BlockedUserListItem>> = emptyFlow()
)
