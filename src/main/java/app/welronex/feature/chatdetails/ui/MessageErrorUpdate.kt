/*
 * Reducer committed when a chat-creating first message fails, turning the sending flag back off.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

object MessageErrorUpdate : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState): ChatDetailsState =
        state.copy(
            isSendingMessage = false,
        )
}
