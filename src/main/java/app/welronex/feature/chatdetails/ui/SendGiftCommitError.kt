/*
 * State reducer that clears isGiftSent after a failed gift send and keeps every other field.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

internal object SendGiftCommitError : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState): ChatDetailsState = state.copy(isGiftSent = false)
}
