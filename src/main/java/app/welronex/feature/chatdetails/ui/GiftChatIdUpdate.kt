/*
 * State reducer that writes the resolved id into chatInfo's chatId; when chatInfo is null, the
 * state keeps null.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

class GiftChatIdUpdate(
    private val resolvedChatId: String?,
) : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState): ChatDetailsState =
        state.copy(
            chatInfo = state.chatInfo?.copy(chatId = resolvedChatId),
        )
}
