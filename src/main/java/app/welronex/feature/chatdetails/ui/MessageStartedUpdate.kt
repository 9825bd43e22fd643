/*
 * Reducer committed before a chat-creating first message is sent, turning the sending flag on.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

object MessageStartedUpdate : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState): ChatDetailsState =
        state.copy(
            isSendingMessage = true,
        )
}
