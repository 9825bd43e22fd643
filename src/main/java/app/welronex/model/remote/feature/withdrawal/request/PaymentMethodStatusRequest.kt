/*
 * Holds a payment method id paired with a status string to set.
 */
package app.welronex.model.remote.feature.withdrawal.request

data class PaymentMethodStatusRequest(
    val paymentMethodId: Int,
    val status: String
)
