/*
 * Exposes PrivateCallRepository.acceptCall as an invokable use case.
 */
package app.welronex.domain.usecase.feature.privatecall

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.privatecall.PrivateCallRepository
import app.welronex.model.remote.privatecallresponse.AcceptCallRequest
import app.welronex.model.remote.privatecallresponse.AcceptCallResponse

/**
 * Accepts the incoming call named in the request.
 */
class AcceptCallUseCase(
    private val repository: PrivateCallRepository
) {
    /**
     * Returns the repository's Resource unchanged, so callers handle Success, Error and Loading
     * themselves.
     */
    suspend operator fun invoke(request: AcceptCallRequest): Resource<AcceptCallResponse> =
        repository.acceptCall(request)
}
