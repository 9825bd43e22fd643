/*
 * Outer wrapper extending BaseResponse, whose data field nests the StoryInnerResponse envelope.
 */
package app.welronex.model.remote.story

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

data class StoryMainResponse(
    @SerializedName("data") val data: StoryInnerResponse?
) : BaseResponse()
