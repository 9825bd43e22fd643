package app.welronex.domain.usecase.feature.privatecall

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.privatecall.PrivateCallRepository
import app.welronex.model.remote.common.BaseResponse

/**
 * Declines a call that has not been accepted yet; EndCallUseCase ends one in progress.
 */
class DeclineCallUseCase(
    private val repository: PrivateCallRepository
) {
    suspend operator fun invoke(callId: String): Resource<BaseResponse> =
        repository.declineCall(callId)
}
