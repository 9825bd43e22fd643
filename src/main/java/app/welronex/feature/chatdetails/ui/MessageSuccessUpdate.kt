/*
 * Reducer committed after a chat-creating message succeeds and its chat id is stored, clearing the
 * sending flag.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

object MessageSuccessUpdate : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState): ChatDetailsState =
        state.copy(
            isSendingMessage = false,
        )
}
