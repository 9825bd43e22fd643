/*
 * The actions a message request screen sends: open chat details for a user id, or go back.
 */
package app.welronex.feature.chat.ui.messagerequest.state

sealed interface MessageRequestEvent {
    data class NavigateToChatDetailsScreen(val userID: String) : MessageRequestEvent
    data object NavigateBack: MessageRequestEvent
}
