/*
 * Names the stream and user to unmute, plus a group flag.
 */
package app.welronex.model.socket.stream

data class UnMuteUser(
    val streamId: String,
    val userId: Int,
    val isGroup: Boolean
)
