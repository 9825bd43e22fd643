/*
 * Ends loading after a failed coin-bundle request and replaces the list with an empty one flagged
 * false, unlike the success reducer's true.
 */
package app.welronex.feature.foryou.ui

import app.welronex.feature.foryou.state.ForYouState

internal object CoinBundlesErrorReducer : (ForYouState) -> ForYouState {
    override fun invoke(state: ForYouState): ForYouState =
        state.copy(
            isCoinListLoading = false,
            coinList = kotlin.Pair(false, emptyList()),
        )
}
