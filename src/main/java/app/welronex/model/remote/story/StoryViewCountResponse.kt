/*
 * Holds a story's view count; Gson reads it from the JSON field data, and the class extends
 * BaseResponse.
 */
package app.welronex.model.remote.story

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class StoryViewCountResponse(
    @SerializedName("data") val viewCount: Int
) : BaseResponse()
