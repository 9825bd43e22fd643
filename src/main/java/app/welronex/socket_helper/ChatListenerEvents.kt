/*
 * Fixed event-name strings for incoming chat socket events; each is a listenEvent name, and a
 * misspelled one means the callback never fires.
 */
package app.welronex.socket_helper

object ChatListenerEvents {
    const val NEW_MESSAGE = "newMessage"
    const val MESSAGE_READ = "messageRead"
    const val CHAT_ERROR = "chatError"
    const val USER_JOINED = "userJoined"
    const val USER_LEFT = "userLeft"
    const val USER_TYPING = "userTyping"
    const val CHAT_LIST_JOINED = "chatListJoined"
    const val CHAT_LIST_LEFT = "chatListLeft"
    const val CHAT_LIST_UPDATE = "chatListUpdate"
}
