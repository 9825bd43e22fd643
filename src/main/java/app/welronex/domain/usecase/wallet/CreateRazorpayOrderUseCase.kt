/*
 * Asks the Razorpay repository to create an order and wraps the outcome in a Resource. Any thrown
 * exception becomes an error value instead of reaching the caller.
 */
package app.welronex.domain.usecase.wallet

import app.welronex.core.network.Resource
import app.welronex.domain.repository.wallet.RazorpayRepository
import app.welronex.model.remote.wallet.response.RazorpayOrderResponse
import javax.inject.Inject

class CreateRazorpayOrderUseCase @Inject constructor(
    private val repository: RazorpayRepository
) {

    /**
     * This is a suspend call with no Loading state and no dispatcher switch, so it runs in the
     * caller's coroutine context.
     */
    suspend operator fun invoke(
        skuId: Int,
        userId: Int,
        currency: String
    ): Resource<RazorpayOrderResponse> {

        return try {
            val result = repository.createOrder(skuId, userId, currency)
            Resource.Success(result)

        } catch (e: Exception) {
            // Every exception maps to the same code, -1.
            Resource.Error(-1)
        }
    }
}
