/*
 * Immutable search-screen state: paged stream flows, user search results wrapped in Resource,
 * notification text and a selected user id, all defaulting to empty, null or false.
 */
package app.welronex.feature.search.state.search

import androidx.paging.PagingData
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Changed through copy(); empty flows emit nothing until replaced, and user results begin as
 * Loading.
 */
data class SearchState(
    val currentUser: UserEntity? = null,
    val streamsList: Flow<PagingData<ForYouStreamListItemEntity>> = emptyFlow(),
    val streamResultList: Flow<PagingData<ForYouStreamListItemEntity>> = emptyFlow(),
    val userResultList: Resource<List<UserEntity>> = Resource.Loading,
    val fcmNotificationTitle: String? = null,
    val fcmNotificationMessage: String? = null,
    val selectedUserId: Long? = null,
    val fireStoreNotificationTitle: String? = null,
    val fireStoreNotificationMessage: String? = null,
    val isUserLocalLoaded: Boolean = false
)
