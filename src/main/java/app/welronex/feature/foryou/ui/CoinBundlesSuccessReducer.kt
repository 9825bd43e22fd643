/*
 * Builds the state after coin bundles load: loading ends, the list is stored with a true flag, and
 * the response's bonus id and percentage overwrite earlier values.
 */
package app.welronex.feature.foryou.ui

import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.local.feature.coin.CoinBundleEntity

internal class CoinBundlesSuccessReducer(
    private val dtoList: List<CoinBundleEntity>,
    private val bonusId: Int,
    private val bonusPercentage: Int,
) : (ForYouState) -> ForYouState {
    override fun invoke(state: ForYouState): ForYouState =
        state.copy(
            isCoinListLoading = false,
            coinList = kotlin.Pair(true, dtoList),
            coinBonusId = bonusId,
            coinBonusPercentage = bonusPercentage,
        )
}
