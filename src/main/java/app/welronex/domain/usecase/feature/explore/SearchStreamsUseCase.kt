/*
 * Searches streams by passing the query to the repository and returning its paging flow as is,
 * with results arriving as PagingData of ForYouStreamListItemEntity items.
 */
package app.welronex.domain.usecase.feature.explore

import androidx.paging.PagingData
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import app.welronex.model.remote.stream.request.StreamListQuery
import kotlinx.coroutines.flow.Flow

class SearchStreamsUseCase(
    private val repository: StreamRepository
) {

    operator fun invoke(
        query: StreamListQuery
    ): Flow<PagingData<ForYouStreamListItemEntity>> {

        return repository.searchStream(query)
    }
}
