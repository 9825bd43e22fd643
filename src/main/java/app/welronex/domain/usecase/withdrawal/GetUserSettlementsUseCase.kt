/*
 * Asks the repository for user settlements and returns the Resource as is. It takes no user id,
 * unlike the withdrawal history use case.
 */
package app.welronex.domain.usecase.withdrawal

import app.welronex.core.network.Resource
import app.welronex.domain.repository.withdrawal.PaymentMethodRepository
import app.welronex.model.remote.feature.withdrawal.response.UserSettlementResponse
import javax.inject.Inject

class GetUserSettlementsUseCase @Inject constructor(
    private val repository: PaymentMethodRepository
) {
    suspend operator fun invoke(): Resource<UserSettlementResponse> =
        repository.getUserSettlements()
}
