/*
 * Immutable holder of stream chat, user and mute fields; only duration has a default, -1.
 */
package app.welronex.model.socket.stream

data class MuteUser( val streamChatId: String,
                     val userId: Int,
                     val duration:Int = -1,
                     val mute: Boolean,
                     val isGroup: Boolean,)
