/*
 * State reducer that clears the sending flag and leaves every other state field unchanged.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

object GiftResetUpdate : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState): ChatDetailsState =
        state.copy(
            isSendingMessage = false,
        )
}
