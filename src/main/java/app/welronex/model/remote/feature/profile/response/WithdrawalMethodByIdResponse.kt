/*
 * Wraps one WithdrawalMethodData and its WelroNexMeta, which Gson reads from the JSON keys data
 * and meta, on top of BaseResponse.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.common.WelroNexMeta
import com.google.gson.annotations.SerializedName

data class WithdrawalMethodByIdResponse(
    @SerializedName("data") val data: WithdrawalMethodData,
    @SerializedName("meta") val meta: WelroNexMeta
) : BaseResponse()
