/*
 * Passes a user's reels request straight through to the repository and returns its paged flow as
 * is, with no Loading emission and no dispatcher switch.
 */
package app.welronex.domain.usecase.feature.profile

import androidx.paging.PagingData

import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.local.feature.profile.MediaEntity
import app.welronex.model.remote.feature.profile.request.UserMediaQuery

import kotlinx.coroutines.flow.Flow

class GetUserReelsUseCase(private val repository: UserProfileRepository)
{
    operator fun invoke(
        userId: Long,
        query: UserMediaQuery
    ): Flow<PagingData<MediaEntity>> = repository.getUserReels(userId, query)
}
