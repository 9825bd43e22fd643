/*
 * Exposes PrivateCallRepository.endCall as an invokable use case.
 */
package app.welronex.domain.usecase.feature.privatecall

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.privatecall.PrivateCallRepository
import app.welronex.model.remote.common.BaseResponse

/**
 * Ends a call in progress on the backend.
 */
class EndCallUseCase(
    private val repository: PrivateCallRepository
) {
    /**
     * Returns the repository's Resource untouched, so callers check for Error.
     */
    suspend operator fun invoke(callId: String): Resource<BaseResponse> =
        repository.endCall(callId)
}
