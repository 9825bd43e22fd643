/*
 * Builds a request body for a UPI payout method and passes it to the payment method repository,
 * returning its Resource as is.
 */
package app.welronex.domain.usecase.withdrawal

import app.welronex.core.network.Resource
import app.welronex.domain.repository.withdrawal.PaymentMethodRepository
import javax.inject.Inject

class AddUpiUseCase @Inject constructor(
    private val repository: PaymentMethodRepository
) {
    suspend operator fun invoke(
        upiId: String,
        accountHolderName: String
    ): Resource<Unit> {
        // No primary or status fields are sent here, unlike the bank account body.
        val body = mapOf(
            "type" to "upi",
            "upiId" to upiId,
            "accountHolderName" to accountHolderName
        )
        return repository.addPaymentMethod(body)
    }
}
