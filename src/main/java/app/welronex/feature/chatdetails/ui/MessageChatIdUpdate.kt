/*
 * Reducer committed after a first message creates the chat, storing the returned id in chatInfo
 * unless chatInfo is null.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

class MessageChatIdUpdate(
    private val resolvedChatId: String?,
) : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState): ChatDetailsState =
        state.copy(
            chatInfo = state.chatInfo?.copy(chatId = resolvedChatId),
        )
}
