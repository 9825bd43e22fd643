package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

/**
 * Reducer that updates the UI state after user profile loading failure
 */
object UserProfileErrorReducer : (ChatDetailsState) -> ChatDetailsState {
    /**
     * Failure clears currentUser rather than keeping a previously loaded profile.
     */
    override fun invoke(state: ChatDetailsState) = state.copy(currentUser = null)
}
