/*
 * Loads withdrawal history for the given user id by forwarding the id unchanged to the repository
 * and returning its Resource. The id is not range-checked here.
 */
package app.welronex.domain.usecase.withdrawal

import app.welronex.core.network.Resource
import app.welronex.domain.repository.withdrawal.PaymentMethodRepository
import app.welronex.model.remote.feature.withdrawal.response.WithdrawalHistoryResponse
import javax.inject.Inject

class GetWithdrawalHistoryUseCase @Inject constructor(
    private val repository: PaymentMethodRepository
) {
    suspend operator fun invoke(
        userId: Int
    ): Resource<WithdrawalHistoryResponse> =
        repository.getUserWithdrawals(userId)
}
