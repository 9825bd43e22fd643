/*
 * Requests the profile of the state's current user by id and collects it with
 * LatestUserProfileCollector. When currentUser is null, nothing is requested.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.common.viewmodel.BaseViewModel

internal class GetLatestUserProfileInlinedAsyncWithState(
    private val baseViewModel: BaseViewModel<LiveStreamBroadcastState, LiveStreamBroadcastEvent>,
    private val viewModel: LiveStreamBroadcastViewModel
) {
    suspend fun execute() {
        val state = baseViewModel.state.value as LiveStreamBroadcastState;
        state.currentUser?.let { viewModel.getUserProfileByUserIdUseCase
            .invoke(state.currentUser!!.id)
            .collect(LatestUserProfileCollector(viewModel)) }
    }
}
