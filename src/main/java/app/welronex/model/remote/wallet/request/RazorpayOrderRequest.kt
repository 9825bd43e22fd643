/*
 * Request body naming the SKU, user and currency for a Razorpay order.
 */
package app.welronex.model.remote.wallet.request

data class RazorpayOrderRequest(
    val skuId: Int,
    val userId: Int,
    val currency: String
)
