/*
 * Fetches the full following list only when protoBuff reports that a sync is required, and hands
 * every emission to an AllFollowingListCollector.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState

internal class AllFollowingListSyncLoader(
    private val viewModel: ForYouViewModel,
    private val baseViewModel: BaseViewModel<*, *>,
) {
    suspend fun load() {
        // Throws ClassCastException before any work if the shared state is not a ForYouState.
        baseViewModel.state.value as ForYouState
        if (viewModel.protoBuff.getIsFollowingListSyncRequired()) {
            viewModel.getAllFollowingListUseCase().collect(AllFollowingListCollector(viewModel))
        }
    }
}
