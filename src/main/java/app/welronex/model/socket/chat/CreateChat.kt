/*
 * Holds a recipient id, a message type string and non-null message content.
 */
package app.welronex.model.socket.chat

data class CreateChat(val recipientId: Long, val type: String, val content: Content)
