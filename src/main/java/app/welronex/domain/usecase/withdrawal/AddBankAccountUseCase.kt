/*
 * Builds a request body for a bank account payout method and hands it to the payment method
 * repository, returning the repository's Resource unchanged.
 */
package app.welronex.domain.usecase.withdrawal

import app.welronex.core.network.Resource
import app.welronex.domain.repository.withdrawal.PaymentMethodRepository
import javax.inject.Inject

class AddBankAccountUseCase @Inject constructor(
    private val repository: PaymentMethodRepository
) {
    suspend operator fun invoke(
        account: String,
        holder: String,
        ifsc: String
    ): Resource<Unit> {
        // Inputs pass through unchecked, and every added bank account is sent as non-primary and
        // active.
        val body = mapOf(
            "type" to "bank",
            "accountNumber" to account,
            "accountHolderName" to holder,
            "ifsc" to ifsc,
            "isPrimary" to false,
            "status" to "active"
        )
        return repository.addPaymentMethod(body)
    }
}
