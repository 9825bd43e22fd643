/*
 * Wraps one integer viewer count, the only field it holds.
 */
package app.welronex.model.socket.stream

data class ViewerCountUpdate(
    val viewerCount: Int
)
