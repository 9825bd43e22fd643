package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

/**
 * Reducer that updates the UI state after coin bundles loading failure
 */
object CoinBundlesErrorReducer : (ChatDetailsState) -> ChatDetailsState {
    /**
     * False with a null list marks failure; bonus fields keep their previous values.
     */
    override fun invoke(state: ChatDetailsState) = state.copy(
        isCoinListLoading = false,
        coinList = Pair(false, emptyList())
    )
}
