/*
 * Fixed event-name strings for outgoing stream socket emits, covering messages, gifts, joining and
 * leaving, moderation and invites; each is passed verbatim as the event argument.
 */
package app.welronex.socket_helper

object StreamEmitterEvents {
    // Socket Emitters
    const val SEND_STREAM_MESSAGE = "sendStreamMessage"
    const val JOIN_STREAM = "joinStream"
    const val LEAVE_STREAM = "leaveStream"
    const val LEAVE_GROUP_STREAM = "leaveGroupStream"
    const val SEND_GIFT_SOCKET = "sendGift"
    const val SEND_GROUP_STREAM_MESSAGE = "sendGroupStreamMessage"
    const val DELETE_STREAM_MESSAGE = "deleteStreamMessage"
    const val MUTE_USER = "muteUser"
    const val UNMUTE_USER = "unmuteUser"
    const val ACCEPT_INVITE = "acceptInvite"
}
