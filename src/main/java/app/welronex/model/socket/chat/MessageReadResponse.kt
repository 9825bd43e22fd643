/*
 * Adds a message id to the inherited fields. Equality and copy cover only messageId.
 */
package app.welronex.model.socket.chat

data class MessageReadResponse(val messageId: String) : CommonChatResponse()
