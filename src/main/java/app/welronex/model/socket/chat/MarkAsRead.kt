/*
 * Pairs a required chat id with a required message id.
 */
package app.welronex.model.socket.chat

data class MarkAsRead(val chatId: String, val messageId: String)
