package app.welronex.model.remote.feature.chat.response

import com.google.gson.annotations.SerializedName

/**
 * Where an uploaded chat media file can be read; url may be missing, so callers check it.
 */
data class UploadMessageMediaData(
    @SerializedName("url")
    val url: String?
)
