package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

/**
 * Reducer that updates the UI state after gifts loading failure
 */
object GiftsErrorReducer : (ChatDetailsState) -> ChatDetailsState {
    /**
     * False with a null list marks failure and drops previously loaded gifts.
     */
    override fun invoke(state: ChatDetailsState) = state.copy(
        isGiftListLoading = false,
        giftList = Pair(false, emptyList())
    )
}
