/*
 * Copies a successful coin-bundle result into ChatDetailsState when committed.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState
import app.welronex.model.local.feature.coin.CoinBundleEntity

/**
 * Reducer that updates the UI state after successful coin bundles loading
 */
class CoinBundlesLoadedReducer(
    private val entityList: List<CoinBundleEntity>,
    private val bonusId: Int,
    private val bonusPercentage: Int
) : (ChatDetailsState) -> ChatDetailsState {
    /**
     * The Pair's true flag marks a successful load; the error reducer stores false with an empty
     * list, so an empty list alone doesn't signal failure.
     */
    override fun invoke(state: ChatDetailsState) = state.copy(
        isCoinListLoading = false,
        coinList = Pair(true, entityList),
        coinBonusId = bonusId,
        coinBonusPercentage = bonusPercentage
    )
}
