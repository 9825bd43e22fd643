/*
 * Wraps the start-stream payload, read from the JSON "data" key, in BaseResponse.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName

data class StartStreamResponse(
    @SerializedName("data")
    val startStreamData: StartStreamData
) : BaseResponse()
