/*
 * Fetches one stream by id as a cold flow that emits Resource.Loading, then whatever the
 * repository returns, with the call running on Dispatchers.IO.
 */
package app.welronex.domain.usecase.stream

import app.welronex.core.network.Resource
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetStreamUseCase(
    private val repository: StreamRepository
) {
    operator fun invoke(streamId: String): Flow<Resource<ForYouStreamListItemEntity>> = flow {
        emit(Resource.Loading)
        // Each new collection runs this lookup again, because the flow is cold.
        emit(repository.getStream(streamId))
    }.flowOn(Dispatchers.IO)
}
