/*
 * Gson-mapped envelope holding a status code, message and an optional list of story items.
 */
package app.welronex.model.remote.story

import com.google.gson.annotations.SerializedName

data class StoryInnerResponse(
    @SerializedName("statusCode") val statusCode: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<StoryItemDto>?
)
