package app.welronex.model.remote.feature.chat.response

import com.google.gson.annotations.SerializedName

/**
 * The newest message of a chat as the chat-id endpoint returns it. Every field is nullable, like
 * the response that holds it.
 */
data class LastMessage(
    @SerializedName("messageId") val messageId: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("timestamp") val timestamp: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("senderId") val senderId: Long?
)
