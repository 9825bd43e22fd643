/*
 * Immutable holder of message, user and stream chat ids; chatId defaults to null.
 */
package app.welronex.model.socket.stream

data class DeleteMessage( val messageId: String,
                          val userId: Long,
                          val chatId: String? = null,
                          val  streamChatId: String )
