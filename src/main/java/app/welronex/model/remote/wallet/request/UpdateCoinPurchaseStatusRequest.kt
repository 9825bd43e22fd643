package app.welronex.model.remote.wallet.request

/**
 * The Razorpay order, payment and signature of a coin purchase, with the purchase status.
 */
data class UpdateCoinPurchaseStatusRequest(
    val razorpayOrderId: String,
    val razorpayPaymentId: String,
    val razorpaySignature: String,
    val status: String,
)
