/*
 * Declares one suspending order creation from a SKU, user id and currency. The order response is
 * returned bare, without a Resource wrapper.
 */
package app.welronex.domain.repository.wallet

import app.welronex.model.remote.wallet.response.RazorpayOrderResponse

interface RazorpayRepository {
    suspend fun createOrder(
        skuId: Int,
        userId: Int,
        currency: String,
    ): RazorpayOrderResponse
}
