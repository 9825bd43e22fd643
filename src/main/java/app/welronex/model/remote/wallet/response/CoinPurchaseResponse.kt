/*
 * Holds the CoinPurchase parsed from a response's "data" key, as a BaseResponse.
 */
package app.welronex.model.remote.wallet.response

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class CoinPurchaseResponse(
    @SerializedName(value = "data")
    val data: CoinPurchase
): BaseResponse()
