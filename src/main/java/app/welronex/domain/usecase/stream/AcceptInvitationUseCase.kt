/*
 * Wraps the repository's invitation-accept call in a cold flow that emits Resource.Loading, then
 * the repository's Resource unchanged, running the call on Dispatchers.IO.
 */
package app.welronex.domain.usecase.stream

import app.welronex.core.network.Resource
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.stream.request.AcceptInvitationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AcceptInvitationUseCase(
    private val repository: StreamRepository
) {
    operator fun invoke(
        streamId: String,
        request: AcceptInvitationRequest
    ): Flow<Resource<BaseResponse>> {
        // Nothing runs until the flow is collected, and each new collection repeats the repository
        // call.
        return flow {
            emit(Resource.Loading)
            val result = repository.acceptInvitation(streamId, request)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }
}
