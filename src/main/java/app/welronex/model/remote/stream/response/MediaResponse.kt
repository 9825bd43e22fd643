/*
 * Describes one media item from the server, carrying both Gson and kotlinx.serialization
 * annotations, and turns it into a local MediaEntity through toEntity.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.local.feature.profile.MediaEntity

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class MediaResponse(
    @SerializedName("id") val id: String,
    @SerializedName("userId") val userId: Int,
    @SerializedName("mediaType") val mediaType: String,
    @SerializedName("mediaUrl") val mediaUrl: String,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("updatedAt") val updatedAt: String
){
    /**
     * Copies all six fields one to one without conversion, so timestamps stay as the server's
     * strings.
     */
    fun toEntity(): MediaEntity {
        return MediaEntity(
            id = id,
            userId = userId,
            mediaType = mediaType,
            mediaUrl = mediaUrl,
            createdAt = createdAt,
            updatedAt = updatedAt

        )
    }
}
