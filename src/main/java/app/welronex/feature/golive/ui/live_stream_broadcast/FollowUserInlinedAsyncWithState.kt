/*
 * Sends a follow request for one user through the view model's follow use case. It then collects
 * the result flow with FollowUserCollector, so execute suspends until that flow completes.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.common.viewmodel.BaseViewModel

internal class FollowUserInlinedAsyncWithState(
    private val baseViewModel: BaseViewModel<LiveStreamBroadcastState, LiveStreamBroadcastEvent>,
    private val viewModel: LiveStreamBroadcastViewModel,
    private val userId: Long
) {
    suspend fun execute() {
        val state = baseViewModel.state.value as LiveStreamBroadcastState;
        viewModel.followUserUseCase.invoke(userId)
            .collect(FollowUserCollector(viewModel, userId))
    }
}
