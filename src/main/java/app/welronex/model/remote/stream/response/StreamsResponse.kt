/*
 * Top-level streams response that nests StreamsData under the JSON "data" key, next to whatever
 * BaseResponse holds.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName

data class StreamsResponse(
    @SerializedName("data")
    val data: StreamsData
) : BaseResponse() {
    companion object {
        /**
         * Chains through StreamsData.empty() down to StreamsWrapper.empty(), so the nested streams
         * list is empty.
         */
        fun empty(): StreamsResponse {
            return StreamsResponse(
                data = StreamsData.empty(),
            )
        }
    }
}
