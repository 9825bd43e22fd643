/*
 * Pairs the primary withdrawal method under "data" with a "meta" block; only Gson annotations are
 * declared here.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.common.WelroNexMeta

import com.google.gson.annotations.SerializedName

data class PrimaryWithdrawalMethodResponse(
    @SerializedName("data")
    val data: WithdrawalMethodData,
    @SerializedName("meta")
    val meta: WelroNexMeta
): BaseResponse()
