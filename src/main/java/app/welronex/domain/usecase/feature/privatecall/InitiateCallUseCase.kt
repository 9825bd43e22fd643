package app.welronex.domain.usecase.feature.privatecall

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.privatecall.PrivateCallRepository
import app.welronex.model.remote.privatecallresponse.InitiateCallRequest
import app.welronex.model.remote.privatecallresponse.InitiateCallResponse

/**
 * Starts a private call; the response carries the new callId and the caller's stream id.
 */
class InitiateCallUseCase(
    private val repository: PrivateCallRepository
) {
    suspend operator fun invoke(request: InitiateCallRequest): Resource<InitiateCallResponse> =
        repository.initiateCall(request)
}
