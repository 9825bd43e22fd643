/*
 * Starts the coin-bundle request and collects every emission into a CoinBundlesCollector, which
 * commits the matching reducers; load suspends until that flow completes.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState

// ================= Coin bundles =====================================================

internal class CoinBundlesLoader(
    private val viewModel: ForYouViewModel,
    private val baseViewModel: BaseViewModel<*, *>,
) {
    suspend fun load() {
        // Throws ClassCastException when the shared state is not a ForYouState, before the request
        // starts.
        baseViewModel.state.value as ForYouState
        viewModel.getCoinBundlesUseCase().collect(CoinBundlesCollector(viewModel))
    }
}
