/*
 * Submits a diamond withdrawal by forwarding the caller-built request to the repository and
 * returning its Resource. No amount or payment method checks happen in this class.
 */
package app.welronex.domain.usecase.withdrawal

import app.welronex.core.network.Resource
import app.welronex.domain.repository.withdrawal.PaymentMethodRepository
import app.welronex.model.remote.feature.withdrawal.request.WithdrawDiamondRequest
import app.welronex.model.remote.feature.withdrawal.response.WithdrawDiamondResponse
import javax.inject.Inject

class WithdrawDiamondUseCase @Inject constructor(
    private val repository: PaymentMethodRepository
) {
    suspend operator fun invoke(request: WithdrawDiamondRequest): Resource<WithdrawDiamondResponse> =
        repository.withdrawDiamonds(request)
}
