package app.welronex.model.remote.feature.profile.response

import com.google.gson.annotations.SerializedName

/**
 * The stored avatar after an upload.
 */
data class MediaUpload(
    @SerializedName("avatar")
    val avatar: String
)
