/*
 * Request body for buying a coin bundle; only the bundle and user lack defaults.
 */
package app.welronex.model.remote.wallet.request

data class CoinPurchaseRequest(
    val coinBundleId: Int,
    val userId: Long,
    val coinsCredited: Int = 120,
    val gatewayId: Int = 2,
    val status: String = "pending"
)
