/*
 * Reducer for a failed receiver-profile lookup: it sets receiver to (false, null) and drops any
 * held profile.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

internal object ReceiversProfileFailedState : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState) = state.copy(
        receiver = Pair(false, null)
    )
}
