/*
 * Only type is required, and the UPI, bank and flag fields default to null.
 */
package app.welronex.model.remote.feature.profile.request

data class CreateWithdrawalMethodRequest(
    val type: String,
    val upiId: String? = null,
    val accountNumber: String? = null,
    val ifsc: String? = null,
    val isPrimary: Boolean? = null,
    val status: String? = null
)
