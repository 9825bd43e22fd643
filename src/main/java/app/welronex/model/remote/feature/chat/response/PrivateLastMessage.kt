/*
 * Represents the last message of a private chat as it arrives from the server, readable by both
 * Gson and kotlinx.serialization, and turns it into the local database entity.
 */
package app.welronex.model.remote.feature.chat.response

import app.welronex.model.local.feature.chat.PrivateLastMessageEntity
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class PrivateLastMessage(
    @SerializedName("messageId") val messageId: String,
    @SerializedName("text") val text: String,
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("type") val type: String,
    @SerializedName("senderId") val senderId: Long
){
    /**
     * Copies all five fields across one to one, with nothing parsed on the way, so timestamp and
     * type stay raw strings.
     */
    fun toEntity(): PrivateLastMessageEntity {
        return PrivateLastMessageEntity(
            messageId = messageId,
            text = text,
            timestamp = timestamp,
            type = type,
            senderId = senderId
        )
    }
}
