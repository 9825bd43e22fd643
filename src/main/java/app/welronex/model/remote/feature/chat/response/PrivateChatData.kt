/*
 * Holds one private chat as decoded from a remote payload and turns it into the local chat list
 * entity, with participants and the last message converted by their own toEntity methods.
 */
package app.welronex.model.remote.feature.chat.response

import app.welronex.model.local.feature.chat.PrivateChatListItemEntity
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The SerializedName keys only affect Gson, while kotlinx serialization uses the property names;
 * the two match here, so renaming a property would break only the kotlinx mapping.
 */
@Serializable
data class PrivateChatData(
    @SerializedName("id")
    val id: String,
    @SerializedName("participants")
    val participants: List<PrivateChatParticipant>,
    @SerializedName("lastMessage")
    val lastMessage: PrivateLastMessage,
    @SerializedName("lastSeenMessageId")
    val lastSeenMessageId: Map<String, String>,
    @SerializedName("muted")
    val muted: List<String>,
    @SerializedName("chatType")
    val chatType: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("updatedAt")
    val updatedAt: String
) {
    /**
     * Every field is required and non-null, and the timestamps, status and chat type are passed
     * through as raw strings without parsing or validation.
     */
    fun toEntity(): PrivateChatListItemEntity {
        return PrivateChatListItemEntity(
            id = id,
            participants = participants.map { it.toEntity() },
            lastMessage = lastMessage.toEntity(),
            lastSeenMessageId = lastSeenMessageId,
            muted = muted,
            chatType = chatType,
            status = status,
            createdAt = createdAt,
            updatedAt = updatedAt
        )
    }
}
