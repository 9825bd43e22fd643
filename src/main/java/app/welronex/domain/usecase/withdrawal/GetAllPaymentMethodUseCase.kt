/*
 * Fetches the payment method list from the repository with no arguments and returns its Resource
 * unchanged, with no filtering or caching in between.
 */
package app.welronex.domain.usecase.withdrawal

import app.welronex.core.network.Resource
import app.welronex.domain.repository.withdrawal.PaymentMethodRepository
import app.welronex.model.remote.feature.withdrawal.response.PaymentMethodResponse
import javax.inject.Inject

class GetAllPaymentMethodUseCase @Inject constructor(
    private val repository: PaymentMethodRepository
) {
    suspend operator fun invoke(): Resource<PaymentMethodResponse> {
        return repository.getAllPaymentMethods()
    }
}
