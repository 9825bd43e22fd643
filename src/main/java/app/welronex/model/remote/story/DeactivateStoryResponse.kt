/*
 * Extends BaseResponse with a field, read from the JSON key "data", that holds
 * DeactivateStoryData.
 */
package app.welronex.model.remote.story

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName

data class DeactivateStoryResponse(
    @SerializedName("data") val data: DeactivateStoryData
) : BaseResponse()
