/*
 * Forwards a call-status update request to PrivateCallRepository.updateCallStatus.
 */
package app.welronex.domain.usecase.feature.privatecall

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.privatecall.PrivateCallRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.privatecallresponse.UpdateCallStatusRequest

/**
 * Reports one user's microphone and camera state in a call.
 */
class UpdateCallStatusUseCase(
    private val repository: PrivateCallRepository
) {
    /**
     * Passes the request through unvalidated and returns the repository's Resource as it is.
     */
    suspend operator fun invoke(request: UpdateCallStatusRequest): Resource<BaseResponse> =
        repository.updateCallStatus(request)
}
