/*
 * Passes a SendInvitationRequest to the repository and reports it as a flow: Resource.Loading,
 * then the result.
 */
package app.welronex.domain.usecase.stream

import app.welronex.core.network.Resource
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.stream.request.SendInvitationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SendInvitationUseCase(
    private val repository: StreamRepository
) {
    /**
     * flowOn moves only this body onto Dispatchers.IO; collectors still receive both emissions in
     * their own context.
     */
    operator fun invoke(request: SendInvitationRequest): Flow<Resource<BaseResponse>> = flow {
        emit(Resource.Loading)
        val result = repository.sendInvitation(request)
        emit(result)
    }.flowOn(Dispatchers.IO)
}
