/*
 * Wraps a list of wallet purchases with a status code and message.
 */
package app.welronex.model.local.feature.profile

data class WalletPurchaseResponse(
    val statusCode: Int,
    val message: String,
    val data: List<WalletPurchaseEntity>
)
