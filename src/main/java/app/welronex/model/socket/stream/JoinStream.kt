/*
 * Holds a stream chat id; isPublisher defaults to null when omitted.
 */
package app.welronex.model.socket.stream

data class JoinStream(val streamChatId: String,
                      val isPublisher: Boolean? = null,)
