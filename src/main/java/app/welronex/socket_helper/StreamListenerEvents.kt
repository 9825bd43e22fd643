/*
 * Fixed event-name strings for incoming stream socket events, used as listenEvent names; a
 * mismatched name leaves the callback registered for an event that never arrives.
 */
package app.welronex.socket_helper

object StreamListenerEvents {
    // Socket Listeners
    const val CHANGE_STREAM = "changeStream"
    const val LEAVE_CHANGE_STREAM = "leaveChangeStream"
    const val NEW_STREAM_MESSAGE: String = "newStreamMessage"
    const val STREAM_ERROR: String = "streamError"
    const val STREAM_NEW_GIFT: String = "newGift"
    const val NEW_GROUP_STREAM_MESSAGE = "newGroupStreamMessage"
    const val VIEWER_JOINED = "viewerJoined"
    const val VIEWER_LEFT = "viewerLeft"
    const val VIEWER_COUNT_UPDATE = "viewerCountUpdate"
    const val USER_MUTED = "userMuted"
    const val USER_UNMUTED = "userUnmuted"
    const val USER_MUTE_TOGGLED = "userMuteToggled"
    const val STREAM_MESSAGE_DELETED = "streamMessageDeleted"
}
