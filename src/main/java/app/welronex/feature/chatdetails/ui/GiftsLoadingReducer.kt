package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

/**
 * Reducer that updates the UI state for gifts loading
 */
object GiftsLoadingReducer : (ChatDetailsState) -> ChatDetailsState {
    /**
     * Only the loading flag changes; a previous giftsResponse stays in place meanwhile.
     */
    override fun invoke(state: ChatDetailsState) = state.copy(isGiftListLoading = true)
}
