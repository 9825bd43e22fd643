package app.welronex.core.notifications.utils

/**
 * Simple singleton to track whether the user is on the chat screen.
 *
 * This object holds transient, application-wide state.
 */
object ChatScreenPresence {

    /**
     * A global boolean flag indicating if the user is currently viewing the chat screen.
     */
    var isUserOnChatScreen: Boolean = false
}
