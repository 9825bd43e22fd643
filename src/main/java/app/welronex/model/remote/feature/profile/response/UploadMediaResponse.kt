/*
 * Wraps a MediaResponse object read from the JSON key "data" and extends the shared base response
 * type.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.stream.response.MediaResponse

import com.google.gson.annotations.SerializedName

data class UploadMediaResponse(
    @SerializedName("data")
    val data: MediaResponse
) : BaseResponse()
