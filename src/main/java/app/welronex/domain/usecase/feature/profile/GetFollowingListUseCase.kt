/*
 * Passes a following-list request to the repository and returns its paging flow as is.
 */
package app.welronex.domain.usecase.feature.profile

import androidx.paging.PagingData
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import app.welronex.model.remote.feature.profile.request.FollowerFollowingListRequest
import kotlinx.coroutines.flow.Flow

class GetFollowingListUseCase(
    private val repository: UserProfileRepository
) {
    operator fun invoke(
        request: FollowerFollowingListRequest
    ): Flow<PagingData<FollowerFollowingEntity>> {
        // Adds no loading marker or dispatcher, so paging state and threading come only from the
        // repository's flow.
        return repository.getFollowingList(request)
    }
}
