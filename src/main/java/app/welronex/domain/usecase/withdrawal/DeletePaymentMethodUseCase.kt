/*
 * Forwards a caller-built status request to the repository's status update call and returns its
 * Resource. Nothing is removed or checked in this class, so the request's contents decide the
 * outcome.
 */
package app.welronex.domain.usecase.withdrawal

import app.welronex.core.network.Resource
import app.welronex.domain.repository.withdrawal.PaymentMethodRepository
import app.welronex.model.remote.feature.withdrawal.request.PaymentMethodStatusRequest
import app.welronex.model.remote.feature.withdrawal.response.GenericResponse
import javax.inject.Inject

class DeletePaymentMethodUseCase @Inject constructor(
    private val repository: PaymentMethodRepository
) {
    suspend operator fun invoke(request: PaymentMethodStatusRequest): Resource<GenericResponse> {
        return repository.updatePaymentMethodStatus(request)
    }
}
