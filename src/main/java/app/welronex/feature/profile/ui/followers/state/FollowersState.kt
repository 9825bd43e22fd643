/*
 * Holds the followers screen state as a stream of paged followers, which defaults to an empty flow
 * that emits nothing.
 */
package app.welronex.feature.profile.ui.followers.state

import androidx.paging.PagingData

import app.welronex.model.local.feature.profile.FollowerFollowingEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

data class FollowersState(
    val followerList: Flow<PagingData<FollowerFollowingEntity>> = emptyFlow(),
)
