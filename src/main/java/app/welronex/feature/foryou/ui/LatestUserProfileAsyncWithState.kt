/*
 * Reads the current user from the shared ForYouState and, only when one is present, collects that
 * user's profile flow into a LatestUserProfileCollector, which writes each result back into state.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState

class LatestUserProfileAsyncWithState(private val baseViewModel: BaseViewModel<*, *>, private val viewModel: ForYouViewModel) {
    suspend fun run() { val currentUser = (baseViewModel.state.value as ForYouState).currentUser; if (currentUser != null) {
                viewModel.getUserProfileByUserIdUseCase(currentUser.id).collect(LatestUserProfileCollector(viewModel))
            } }
}
