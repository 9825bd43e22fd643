package app.welronex.feature.chatdetails.ui

/**
 * Chat commands: a message whose whole text equals one of these runs the action instead of being
 * sent (see ChatDetailsViewModel.sendMessageText).
 */
object ChatConstants {
    const val MUTE_USER = "/mute"
    const val BLOCK_USER = "/block"
    const val UNBLOCK_USER = "/unblock"
}
