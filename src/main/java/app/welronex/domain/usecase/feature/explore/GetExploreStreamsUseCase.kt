/*
 * Returns the repository's paging flow of explore stream items for the given query unchanged, so
 * paging, loading and threading are left to the repository and the PagingData consumer.
 */
package app.welronex.domain.usecase.feature.explore

import androidx.paging.PagingData
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.local.stream.ExploreStreamListItemEntity
import app.welronex.model.remote.stream.request.StreamListQuery
import kotlinx.coroutines.flow.Flow

class GetExploreStreamsUseCase(
    private val repository: StreamRepository
) {
    operator fun invoke(
        query: StreamListQuery
    ): Flow<PagingData<ExploreStreamListItemEntity>> {

        return repository.getExploreStreams(
            query
        )
    }
}
