/*
 * Fetches one stream for a guest by token and stream id, emitting Resource.Loading before the
 * repository's Resource, with the call on Dispatchers.IO.
 */
package app.welronex.domain.usecase.stream

import app.welronex.core.network.Resource
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetGuestStreamUseCase @Inject constructor(
    private val repository: StreamRepository
) {

    operator fun invoke(token: String, streamId: String): Flow<Resource<ForYouStreamListItemEntity>> {

        return flow {

            // Loading reaches the collector before the request starts, so it is the first value of
            // every collection.
            emit(Resource.Loading)
            val result = repository.getGuestStream(
                token = token,
                streamId = streamId
            )
            emit(result)

        }.flowOn(Dispatchers.IO)
    }
}
