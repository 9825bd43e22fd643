/*
 * Carries a chat id and a flag for whether typing is on.
 */
package app.welronex.model.socket.chat

data class TypingMessage(val chatId: String, val isTyping: Boolean)
