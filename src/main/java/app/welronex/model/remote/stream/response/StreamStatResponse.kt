/*
 * Wraps StreamStatData under the JSON key "data" for Gson parsing.
 */
package app.welronex.model.remote.stream.response

import com.google.gson.annotations.SerializedName

data class StreamStatResponse(
    @SerializedName("data")
    val streamStatData: StreamStatData

)
