/*
 * Fixed event-name strings for outgoing chat socket emits; each value is passed verbatim as the
 * event argument to emitEvent or emitEventWithAck.
 */
package app.welronex.socket_helper

object ChatEmitterEvents {
    const val SEND_MESSAGE = "sendMessage"
    const val MARK_AS_READ = "markAsRead"
    const val TYPING = "typing"
    const val JOINED_SHOW_VIA_FIREBASE_ACCEPT = "joinShowFromFirebaseAccept"
    const val CREATE_CHAT = "createChat"
    const val JOIN_CHAT = "joinChat"
    const val JOIN_CHAT_LIST = "joinChatList"
    const val LEAVE_CHAT = "leaveChat"
    const val LEAVE_CHAT_LIST = "leaveChatList"
}
