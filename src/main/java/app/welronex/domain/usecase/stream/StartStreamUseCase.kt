/*
 * Starts a stream through the repository from a StartStreamRequest, exposing the call as a cold
 * flow that emits Resource.Loading and then the repository's StartStreamResponse resource.
 */
package app.welronex.domain.usecase.stream

import app.welronex.core.network.Resource
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.remote.stream.request.StartStreamRequest
import app.welronex.model.remote.stream.response.StartStreamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StartStreamUseCase(
    private val streamRepository: StreamRepository
) {
    operator fun invoke(
        streamRequest: StartStreamRequest
    ): Flow<Resource<StartStreamResponse>> = flow {
        emit(Resource.Loading)
        // The repository result is emitted unchanged as the flow's second and last value.
        emit(streamRepository.startStream(streamRequest))
    }.flowOn(Dispatchers.IO)
}
