/*
 * A reusable state reducer that sets only the coin-list loading flag and leaves every other field
 * unchanged.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

internal object CoinBundlesLoadingState : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState): ChatDetailsState {
        return state.copy(isCoinListLoading = true)
    }
}
