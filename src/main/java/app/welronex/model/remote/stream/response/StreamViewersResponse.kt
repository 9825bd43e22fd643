/*
 * Response for stream viewers: Gson reads the JSON "data" array into a list of StreamViewers,
 * alongside BaseResponse's fields.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class StreamViewersResponse(
    @SerializedName("data")
    val data: List<StreamViewers>,
) : BaseResponse()
