/*
 * Maps one Gson-parsed reel item, including its nested author, into the local ReelEntity and
 * ReelUserEntity types through toEntity.
 */
package app.welronex.model.remote.reel

import app.welronex.model.local.feature.reel.ReelEntity
import app.welronex.model.local.feature.reel.ReelUserEntity

import com.google.gson.annotations.SerializedName

data class ReelResponse(
    @SerializedName("id") val id: String,
    @SerializedName("mediaType") val mediaType: String,
    @SerializedName("mediaUrl") val mediaUrl: String,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("user") val user: ReelUserResponse,
    @SerializedName("likesCount") val likesCount: Int
) {
    /**
     * Copies every field across unchanged except avatar, where a null avatar becomes "" so the
     * user entity always receives a non-null string.
     */
    fun toEntity() = ReelEntity(
        id = id,
        mediaType = mediaType,
        mediaUrl = mediaUrl,
        createdAt = createdAt,
        user = ReelUserEntity(
            id = user.id,
            username = user.username,
            name = user.name,
            avatar = user.avatar ?: ""
        ),
        likesCount = likesCount
    )
}
