/*
 * Models a response that holds one coin bundle together with its bonus id and bonus percentage.
 */
package app.welronex.model.remote.coinbundle.response

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The bundle field is non-null here, unlike the list form in CoinBundlesResponse.
 */
@Serializable
data class CoinBundleResponse(
    @SerializedName("data")
    val data: CoinBundle,

    @SerializedName("bonus_id")
    val bonusId: Int,

    @SerializedName("bonus_percentage")
    val bonusPercentage: Int

) : BaseResponse()
