/*
 * Holds a list of WithdrawalMethodData under the key data, plus WelroNexMeta under meta, extending
 * BaseResponse.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.common.WelroNexMeta
import com.google.gson.annotations.SerializedName

data class WithdrawalMethodsListResponse(
    @SerializedName("data")
    val data: List<WithdrawalMethodData>,

    @SerializedName("meta")
    val meta: WelroNexMeta
) : BaseResponse()
