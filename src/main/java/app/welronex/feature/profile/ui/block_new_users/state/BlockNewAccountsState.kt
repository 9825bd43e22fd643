/*
 * Holds the screen's paged friends list; the empty default flow emits no pages until a real one is
 * set.
 */
package app.welronex.feature.profile.ui.block_new_users.state

import androidx.paging.PagingData
import app.welronex.model.remote.feature.profile.response.FriendsListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

data class BlockNewAccountsState(
    val friendsList: Flow<PagingData<FriendsListItem>> = emptyFlow()
)
