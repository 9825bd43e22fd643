/*
 * Gson maps the JSON "data" array of tag strings into streamTags, on top of BaseResponse's fields.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TagsResponse(
    @SerializedName("data")
    val streamTags: List<String>,
) : BaseResponse()
