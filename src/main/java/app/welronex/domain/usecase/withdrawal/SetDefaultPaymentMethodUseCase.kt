/*
 * Switches the default payment method by passing the current id and then the new id to the
 * repository in one call, and returns its Resource.
 */
package app.welronex.domain.usecase.withdrawal

import app.welronex.core.network.Resource
import app.welronex.domain.repository.withdrawal.PaymentMethodRepository
import app.welronex.model.remote.common.BaseResponse
import javax.inject.Inject

class SetDefaultPaymentMethodUseCase @Inject constructor(
    private val repository: PaymentMethodRepository
) {
    suspend operator fun invoke(
        oldId: Int,
        newId: Int
    ): Resource<out BaseResponse> {
        return repository.setDefaultMethod(oldId, newId)
    }
}
