/*
 * Wraps a MediaUpload object found under the JSON key "data", extending the base response type.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

data class UploadAvatarResponse(
    @SerializedName("data")
    val data: MediaUpload
) : BaseResponse()
