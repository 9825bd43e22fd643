/*
 * Describes one coin purchase: the bundle bought, coins credited, gateway references that may be
 * null, and status, with timestamps kept as strings.
 */
package app.welronex.model.local.feature.profile

data class WalletPurchaseEntity(
    val id: Int,
    val userId: Int,
    val coinBundleId: Int,
    val coinsCredited: Int,
    val gatewayTransactionId: String?,
    val orderId: String?,
    val status: String,
    val gatewayId: Int,
    val createdAt: String,
    val updatedAt: String
)
