/*
 * Explore screen state holding the current user, a flow of paged stream list items, and whether
 * the local user has loaded.
 */
package app.welronex.feature.search.state.explore

import androidx.paging.PagingData
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.stream.ExploreStreamListItemEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * With the defaults, the user is null, the stream flow emits nothing and the loaded flag is false.
 */
data class ExploreState(
    val currentUser: UserEntity? = null,
    val streamsList: Flow<PagingData<ExploreStreamListItemEntity>> = emptyFlow(),
    val isUserLocalLoaded: Boolean = false,
)
