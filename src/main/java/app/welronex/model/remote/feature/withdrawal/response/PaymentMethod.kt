/*
 * Holds one payment method, with fields for UPI and for bank accounts side by side.
 */
package app.welronex.model.remote.feature.withdrawal.response

/**
 * Every field defaults to null, so any of them may be absent.
 */
data class PaymentMethod(
    val id: String? = null,
    val type: String? = null,
    val userId: Int? = null,
    val upiId: String? = null,
    val accountNumber: String? = null,
    val ifsc: String? = null,
    val bankName: String? = null,
    val bankLogo: String? = null,
    val isPrimary: Boolean? = null,
    val status: String? = null,
    val accountHolderName: String? = null
)
