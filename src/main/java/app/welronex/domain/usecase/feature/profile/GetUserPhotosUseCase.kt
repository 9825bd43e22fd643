/*
 * Hands back the repository's paging flow of MediaEntity items for one user and query.
 */
package app.welronex.domain.usecase.feature.profile

import androidx.paging.PagingData

import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.local.feature.profile.MediaEntity
import app.welronex.model.remote.feature.profile.request.UserMediaQuery

import kotlinx.coroutines.flow.Flow

class GetUserPhotosUseCase (
    private val repository: UserProfileRepository
) {
    /**
     * There is no Resource.Loading step and no flowOn here, so threading and load state come only
     * from the repository's flow.
     */
    operator fun invoke(
        userId: Long,
        query: UserMediaQuery
    ): Flow<PagingData<MediaEntity>>  = repository.getUserPhotos(userId, query)
}
