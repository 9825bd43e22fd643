/*
 * Describes a token payload read from JSON, holding its expiresIn value plus the user's id, name,
 * username and an avatar that may be null.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.local.feature.profile.StreamIoTokenEntity

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class StreamIoToken(
    @SerializedName("token")
    val token: String,
    @SerializedName("expiresIn")
    val expiresIn: Long,
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("avatar")
    val avatar: String?
) {
    /**
     * Copies every field unchanged into the local entity, so a null avatar stays null there.
     */
    fun toEntity() = StreamIoTokenEntity(
        token = token,
        expiresIn = expiresIn,
        id = id,
        name = name,
        username = username,
        avatar = avatar
    )
}
