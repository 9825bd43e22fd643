/*
 * Loads wallet info for the current user's id and passes every emission to a WalletInfoCollector;
 * when there is no current user, run returns without touching state.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState

class WalletInfoAsyncWithState(private val baseViewModel: BaseViewModel<*, *>, private val viewModel: ForYouViewModel) {
    suspend fun run() { val userId = (baseViewModel.state.value as ForYouState).currentUser?.id; if (userId != null) {
                viewModel.getWalletInfoUseCase(userId)
                    .collect(WalletInfoCollector(viewModel))
            } }
}
