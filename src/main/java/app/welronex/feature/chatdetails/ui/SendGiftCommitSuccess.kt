/*
 * State reducer that marks the gift sent and clears any insufficient-balance flag left by an
 * earlier 400.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

internal object SendGiftCommitSuccess : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState): ChatDetailsState = state.copy(isGiftSent = true, isInsufficientBalance = false)
}
