/*
 * Decodes a profile media payload, pairing a list of MediaResponse items under JSON key "data"
 * with a WelroNexMeta under "meta".
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.common.WelroNexMeta
import app.welronex.model.remote.stream.response.MediaResponse

import com.google.gson.annotations.SerializedName

data class UserMediaResponse(
    @SerializedName("data")
    val data: List<MediaResponse>,
    @SerializedName("meta")
    val meta: WelroNexMeta,
) : BaseResponse()
