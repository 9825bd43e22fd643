/*
 * Holds a Razorpay order's id, amount, currency and status as plain values.
 */
package app.welronex.model.remote.wallet.response

data class RazorpayOrderResponse(
    val orderId: String,
    val amount: Int,
    val currency: String,
    val status: String
)
