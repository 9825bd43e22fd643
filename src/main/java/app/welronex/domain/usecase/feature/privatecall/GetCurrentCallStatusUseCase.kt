package app.welronex.domain.usecase.feature.privatecall

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.privatecall.PrivateCallRepository
import app.welronex.model.remote.privatecallresponse.CallStatusResponse

/**
 * Asks the backend whether the user is in a call, and if so which one and in what role.
 */
class GetCurrentCallStatusUseCase(
    private val repository: PrivateCallRepository
) {
    suspend operator fun invoke(userId: Long): Resource<CallStatusResponse> =
        repository.getCurrentCallStatus(userId)
}
