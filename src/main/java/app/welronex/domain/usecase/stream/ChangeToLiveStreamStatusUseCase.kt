/*
 * Emits Resource.Loading, then whatever updateStream returns for the given stream id, with the
 * repository call moved to Dispatchers.IO.
 */
package app.welronex.domain.usecase.stream

import app.welronex.core.network.Resource
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.remote.common.BaseResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ChangeToLiveStreamStatusUseCase @Inject constructor(
    private val repository: StreamRepository,
) {
    operator fun invoke(streamId: String): Flow<Resource<BaseResponse>> = flow {
        emit(Resource.Loading)
        // An exception thrown here is not caught in this flow, so it reaches the collector instead
        // of a Resource.
        val result = repository.updateStream(streamId = streamId)
        emit(result)
    }.flowOn(Dispatchers.IO)
}
