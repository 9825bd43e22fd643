/*
 * Models a response that lists coin bundles alongside a single bonus id and a single bonus
 * percentage.
 */
package app.welronex.model.remote.coinbundle.response

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The bundle list is nullable, so callers must treat a null list apart from an empty list.
 */
@Serializable
data class CoinBundlesResponse(
    @SerializedName("data")
    val data: List<CoinBundle>?,

    @SerializedName("bonus_id")
    val bonusId: Int,

    @SerializedName("bonus_percentage")
    val bonusPercentage: Int

): BaseResponse()
