/*
 * Wraps one StoryViewData under the JSON key data, extending BaseResponse like the count response.
 */
package app.welronex.model.remote.story

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class StoryViewResponse(
    @SerializedName("data") val data: StoryViewData
) : BaseResponse()
