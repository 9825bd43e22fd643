/*
 * Forwards the stream id and reason to the repository inside a cold flow that emits
 * Resource.Loading, then the repository's Resource of EndStreamResponse.
 */
package app.welronex.domain.usecase.stream

import app.welronex.core.network.Resource
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.remote.stream.response.EndStreamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class EndStreamUseCase(
    private val streamRepository: StreamRepository
) {

    /**
     * flowOn moves only this upstream block to IO, and collectors keep receiving on their own
     * dispatcher.
     */
    operator fun invoke(
        streamId: String,
        reason: String
    ): Flow<Resource<EndStreamResponse>> = flow {

        emit(Resource.Loading)
        val result = streamRepository.endStream(streamId,reason)
        emit(result)

    }.flowOn(Dispatchers.IO)
}
