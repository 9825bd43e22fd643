/*
 * Adds the JSON "data" object, null when absent, to a BaseResponse reply.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

data class EndStreamResponse (

    @SerializedName("data") val endStreamData : EndStreamData? = null

) : BaseResponse()
