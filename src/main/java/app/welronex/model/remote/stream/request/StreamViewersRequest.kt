/*
 * Names the stream chat whose viewers are wanted; forPublisher is optional and defaults to null.
 */
package app.welronex.model.remote.stream.request

data class StreamViewersRequest(
    var streamChatId: String,
    var forPublisher: Long? = null
)
