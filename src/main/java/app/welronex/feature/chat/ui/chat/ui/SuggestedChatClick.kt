/*
 * Click action for a suggested chat: when invoked it sends the event to open chat details for that
 * suggestion's user.
 */
package app.welronex.feature.chat.ui.chat.ui

import app.welronex.feature.chat.ui.chat.state.ChatEvent
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.chat.SuggestedChatEntity

private class SuggestedChatClick(
    private val onEvent: (ChatEvent) -> Unit,
    private val item: SuggestedChatEntity
) : () -> Unit {
    /**
     * Passes only the receiver's user id, with a null chat id.
     */
    override fun invoke() {
        onEvent(
            ChatEvent.NavigateToChatDetailsScreen(
                chatInfo = ChatInfo(receiversUserId = item.userId, chatId = null)
            )
        )
    }
}
