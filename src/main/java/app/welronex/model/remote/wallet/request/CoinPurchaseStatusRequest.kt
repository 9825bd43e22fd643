/*
 * Request body reporting a gateway transaction id, with status defaulting to "success".
 */
package app.welronex.model.remote.wallet.request

data class CoinPurchaseStatusRequest(
    val gatewayTransactionId: String,
    val status: String = "success"
)
