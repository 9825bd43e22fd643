/*
 * Puts an UpdateStreamData under the JSON key "data" and inherits everything else from
 * BaseResponse.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateStreamResponse(
    @SerializedName("data") val data: UpdateStreamData?
) : BaseResponse()
