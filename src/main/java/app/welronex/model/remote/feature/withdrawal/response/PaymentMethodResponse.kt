/*
 * Holds a status code and message plus a list of payment methods.
 */
package app.welronex.model.remote.feature.withdrawal.response

data class PaymentMethodResponse(
    val statusCode: Int,
    val message: String,
    val data: List<PaymentMethod>
)
