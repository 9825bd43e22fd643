/*
 * Passes a blocked-user query straight to the repository and returns its paged flow unchanged.
 */
package app.welronex.domain.usecase.feature.profile

import androidx.paging.PagingData

import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.request.BlockedUserListQuery
import app.welronex.model.remote.feature.profile.response.BlockedUserListItem

import kotlinx.coroutines.flow.Flow

class GetBlockedUserListUseCase(private val repository: UserProfileRepository) {

    operator fun invoke(request: BlockedUserListQuery): Flow<PagingData<BlockedUserListItem>> {
        // No Loading emission or flowOn is added here, unlike the Resource-based use cases.
        return repository.getBlockedUserList(request)
    }
}
