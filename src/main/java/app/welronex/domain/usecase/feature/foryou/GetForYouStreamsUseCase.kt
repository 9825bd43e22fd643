/*
 * Exposes For You streams as a Paging Flow by handing the query to the repository, which drives
 * page loading; unlike the manual-paging use cases, its constructor carries no @Inject.
 */
package app.welronex.domain.usecase.feature.foryou

import androidx.paging.PagingData

import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import app.welronex.model.remote.stream.request.StreamListQuery

import kotlinx.coroutines.flow.Flow

class GetForYouStreamsUseCase(
    private val repository: StreamRepository
) {

    operator fun invoke(query: StreamListQuery): Flow<PagingData<ForYouStreamListItemEntity>> {
        return repository.getForYouStreams(
            query = query
        )
    }
}
