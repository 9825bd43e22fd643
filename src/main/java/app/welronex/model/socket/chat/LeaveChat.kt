/*
 * Wraps one required chat id, the same shape as JoinChat.
 */
package app.welronex.model.socket.chat

data class LeaveChat(val chatId: String)
