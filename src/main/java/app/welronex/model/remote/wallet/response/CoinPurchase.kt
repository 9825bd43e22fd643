/*
 * Response model for one coin purchase record. Gson can read it through the SerializedName keys,
 * and kotlinx.serialization can read it through the Serializable annotation.
 */
package app.welronex.model.remote.wallet.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Each SerializedName key equals its property name, so both libraries expect the same JSON keys.
 * No field has a default, so kotlinx.serialization rejects input that lacks any key.
 */
@Serializable
data class CoinPurchase(
    @SerializedName("id")
    val id: Int,
    @SerializedName("coinBundleId")
    val coinBundleId: Int,
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("coinsCredited")
    val coinsCredited: Int,
    @SerializedName("gatewayTransactionId")
    val gatewayTransactionId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("purchaseAmount")
    val purchaseAmount: Float,
    @SerializedName("paymentMethod")
    val paymentMethod: String
)
