package app.welronex.model.local.feature.chat

/**
 * What every outgoing chat message has, whatever it carries. Ids are strings; timestamp is epoch
 * milliseconds.
 */
data class BaseMessageEntity(
    val messageId: String,
    val senderId: String,
    val receiverId: String,
    val timestamp: Long,
    val messageType: MessageType,
    val messageState: MessageState,
)
