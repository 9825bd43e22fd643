/*
 * Carries a chat message's optional media and text from the server and maps them to a local
 * entity.
 */
package app.welronex.model.remote.feature.chat.response

import app.welronex.model.local.feature.chat.PrivateChatMessageContentEntity

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class PrivateChatMessageContent(
    @SerializedName("media") val privateChatMedia: PrivateChatMedia? = null,
    @SerializedName("text") val text: String? = null
) {
    /**
     * Missing media falls back to a default-constructed PrivateChatMedia before conversion, and
     * missing text becomes an empty string.
     */
    fun toEntity(): PrivateChatMessageContentEntity {
        return PrivateChatMessageContentEntity(
            privateChatMedia = (privateChatMedia ?: PrivateChatMedia()).toEntity(),
            text = text ?: ""
        )
    }
}
