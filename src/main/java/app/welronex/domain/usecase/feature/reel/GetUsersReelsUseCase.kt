/*
 * Returns the paged reel feed that the repository builds from the given query, as a Flow of
 * PagingData for the caller to collect.
 */
package app.welronex.domain.usecase.feature.reel

import androidx.paging.PagingData
import app.welronex.domain.repository.feature.reel.ReelRepository
import app.welronex.model.local.feature.reel.ReelEntity
import app.welronex.model.remote.feature.profile.request.UserMediaQuery
import kotlinx.coroutines.flow.Flow

class GetUsersReelsUseCase(private val repository: ReelRepository) {

    operator fun invoke(userId: Long, query: UserMediaQuery): Flow<PagingData<ReelEntity>> {
        // Only the query reaches the repository, so any filtering must be carried inside it.
        return repository.getReelFeed(query)
    }
}
