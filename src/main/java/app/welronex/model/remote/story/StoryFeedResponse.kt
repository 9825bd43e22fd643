/*
 * Wraps the list of story feed items found under the JSON key data, extending BaseResponse.
 */
package app.welronex.model.remote.story

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class StoryFeedResponse(
    @SerializedName("data") val data: List<StoryFeedItem>
) : BaseResponse()
