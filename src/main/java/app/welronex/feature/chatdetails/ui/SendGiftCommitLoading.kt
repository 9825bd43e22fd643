/*
 * State reducer that clears isGiftSent while a gift send is loading, so an earlier success does
 * not linger.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

internal object SendGiftCommitLoading : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState): ChatDetailsState = state.copy(isGiftSent = false)
}
