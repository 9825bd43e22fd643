/*
 * Sets walletInfo to (true, null), so the first element matches the success case and no wallet is
 * held.
 */
package app.welronex.feature.foryou.ui

import app.welronex.feature.foryou.state.ForYouState

object WalletInfoErrorReducer : (ForYouState) -> ForYouState { override fun invoke(state: ForYouState): ForYouState {
        return state.copy(walletInfo = Pair(true, null))
    } }
