/*
 * State reducer that sets isInsufficientBalance, committed when a gift send fails with code 400.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

internal object SendGiftCommitBadRequest : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState): ChatDetailsState = state.copy(isInsufficientBalance = true)
}
