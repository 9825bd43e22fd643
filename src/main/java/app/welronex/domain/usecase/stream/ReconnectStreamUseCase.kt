/*
 * Asks the repository to reconnect a stream by id, emitting Resource.Loading first and then the
 * repository's result, in a cold flow whose body runs on Dispatchers.IO.
 */
package app.welronex.domain.usecase.stream

import app.welronex.core.network.Resource
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.remote.common.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ReconnectStreamUseCase(
    private val repository: StreamRepository
) {
    operator fun invoke(streamId: String): Flow<Resource<BaseResponse>> = flow {
        emit(Resource.Loading)
        val result = repository.reconnectStream(streamId)
        emit(result)
    }.flowOn(Dispatchers.IO)
}
