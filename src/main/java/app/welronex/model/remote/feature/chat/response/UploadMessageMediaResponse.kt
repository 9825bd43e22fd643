/*
 * Holds a media-upload reply whose data payload may be null.
 */
package app.welronex.model.remote.feature.chat.response

import com.google.gson.annotations.SerializedName

data class UploadMessageMediaResponse(
    @SerializedName(value = "statusCode", alternate = ["stausCode"])
    val statusCode: Int,
    val message: String,
    val data: UploadMessageMediaData?
)
