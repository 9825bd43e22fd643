/*
 * Summarizes a chat's newest message; the timestamp is null until a value is set.
 */
package app.welronex.model.remote.firebase.privatechat

data class PrivateLastMessageEntity(
    val messageId: String = "",
    val text: String = "",
    val timestamp: com.google.firebase.Timestamp? = null,
    val type: String = "",
    val senderId: Long = 0
)
