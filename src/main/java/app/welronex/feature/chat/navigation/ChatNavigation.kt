package app.welronex.feature.chat.navigation

import app.welronex.core.designsystem.component.HomeSections

sealed class ChatNavigation(val route: String) {
    /**
     * Chat reuses the home section's route string rather than defining its own.
     */
    data object Chat: ChatNavigation(HomeSections.CHAT.route)
    data object NewMessage: ChatNavigation("mew_message")
    data object ChatSearch: ChatNavigation("chat_search")
    data object MessageRequest: ChatNavigation("message_request")
}
