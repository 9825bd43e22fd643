/*
 * Lists the events a Razorpay payment screen sends to its view model: starting a payment, or
 * reporting its success or failure.
 */
package app.welronex.feature.billing.ui.razorpay.state

sealed class RazorpayPaymentEvent {
    data class StartPayment(val skuId: Int, val userId: Int, val currency: String) : RazorpayPaymentEvent()
    data class OnPaymentSuccess(val paymentId: String) : RazorpayPaymentEvent()
    data class OnPaymentFailure(val error: String) : RazorpayPaymentEvent()
}
