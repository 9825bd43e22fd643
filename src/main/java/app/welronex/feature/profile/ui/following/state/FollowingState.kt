/*
 * Holds a loading flag and a paged flow of FollowerFollowingEntity, defaulting to false and an
 * empty flow.
 */
package app.welronex.feature.profile.ui.following.state

import androidx.paging.PagingData
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

data class FollowingState(
    val isLoading: Boolean = false,
    val followingList: Flow<PagingData<FollowerFollowingEntity>> = emptyFlow()
)
