/*
 * Turns one stream-stat lookup into a cold Flow that emits Loading and then the repository's
 * Resource; nothing runs until collection, and each new collector repeats the lookup.
 */
package app.welronex.domain.usecase.stream

import app.welronex.core.network.Resource
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.remote.stream.response.StreamStatResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * UseCase to get the stream stat by stream id.
 */
class StreamStatsUseCase(private val repository: StreamRepository) {

    operator fun invoke(streamId: String): Flow<Resource<StreamStatResponse>> = flow {
        emit(Resource.Loading)
        // flowOn moves this repository call onto Dispatchers.IO.
        emit(repository.getStreamStat(streamId))
    }.flowOn(Dispatchers.IO)
}
