/*
 * Holds the new-message screen's loading flag and two paged list flows, one for following entries
 * and one for friends.
 */
package app.welronex.feature.chat.ui.newmessage.state

import androidx.compose.runtime.Stable
import androidx.paging.PagingData
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import app.welronex.model.remote.feature.profile.response.FriendsListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Both flows default to emptyFlow, so collectors see no pages until a copy supplies a real source.
 */
@Stable
data class NewMessageState(
    val isLoading: Boolean = false,
    val followingList: Flow<PagingData<FollowerFollowingEntity>> = emptyFlow(),
    val friendsList: Flow<PagingData<FriendsListItem>> = emptyFlow()
)
