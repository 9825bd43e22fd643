/*
 * Wraps one required chat id; it is the only field.
 */
package app.welronex.model.socket.chat

data class JoinChat(val chatId: String)
