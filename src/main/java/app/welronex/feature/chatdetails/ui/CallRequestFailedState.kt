/*
 * Reducer for a failed call-request lookup: it sets receiver to (false, null) and drops any
 * profile the state held.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

internal object CallRequestFailedState : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState) = state.copy(
        receiver = Pair(false, null)
    )
}
