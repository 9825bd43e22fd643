/*
 * Holds stream chat and stream ids; isPublisher is nullable but has no default.
 */
package app.welronex.model.socket.stream

data class LeaveGroupStream( val streamChatId: String,
                             val isPublisher: Boolean?,
                             val streamId: String )
