/*
 * Open base class holding an optional user id and timestamp, extended by the read and typing
 * responses.
 */
package app.welronex.model.socket.chat

open class CommonChatResponse(
    val userId: Int? = null,
    val timestamp: String? = null,
)
