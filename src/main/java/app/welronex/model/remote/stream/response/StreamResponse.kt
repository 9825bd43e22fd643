/*
 * Wraps a single StreamData under the JSON key data, alongside whatever BaseResponse carries.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

data class StreamResponse(
    @SerializedName("data")
    val data: StreamData
) : BaseResponse() {
}
