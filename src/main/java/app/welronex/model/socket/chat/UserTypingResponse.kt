/*
 * Adds a typing flag to the inherited fields. Equality ignores userId and timestamp.
 */
package app.welronex.model.socket.chat

data class UserTypingResponse(val isTyping: Boolean) : CommonChatResponse()
