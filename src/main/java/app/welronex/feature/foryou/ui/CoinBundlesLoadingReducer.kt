/*
 * Marks the coin list as loading and leaves the current list and bonus fields untouched until a
 * success or error reducer replaces them.
 */
package app.welronex.feature.foryou.ui

import app.welronex.feature.foryou.state.ForYouState

internal object CoinBundlesLoadingReducer : (ForYouState) -> ForYouState {
    override fun invoke(state: ForYouState): ForYouState =
        state.copy(
            isCoinListLoading = true,
        )
}
