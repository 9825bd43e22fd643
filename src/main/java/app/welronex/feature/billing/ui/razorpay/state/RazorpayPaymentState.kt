/*
 * Holds immutable UI state for a Razorpay payment; every field defaults to idle, unsuccessful or
 * absent, so the no-argument constructor gives the starting state.
 */
package app.welronex.feature.billing.ui.razorpay.state

import app.welronex.model.remote.wallet.response.RazorpayOrderResponse

data class RazorpayPaymentState(
    val isLoading: Boolean = false,
    val isPaymentSuccessful: Boolean = false,
    val paymentId: String? = null,
    val razorpayOrderId: String? = null,
    val orderDetails: RazorpayOrderResponse? = null,
    val errorMessage: String? = null
)
