/*
 * Passes a friends-list request to the repository and returns its paging flow of friend items as
 * is.
 */
package app.welronex.domain.usecase.feature.profile

import androidx.paging.PagingData
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.request.FriendsListRequest
import app.welronex.model.remote.feature.profile.response.FriendsListItem
import kotlinx.coroutines.flow.Flow

class GetFriendsListUseCase(
    private val repository: UserProfileRepository
) {
    operator fun invoke(
        request : FriendsListRequest
    ): Flow<PagingData<FriendsListItem>> {
        // Adds no Resource wrapper or loading state, because paging collectors read progress from
        // PagingData.
        return repository.getFriendsList(request)
    }
}
