/*
 * Starts an unfollow request for userId and sends each result to UnFollowUserResultCollector,
 * which handles the UI and the local follow list.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.common.viewmodel.BaseViewModel

internal class UnFollowUserAction(
    private val baseViewModel: BaseViewModel<LiveStreamBroadcastState, LiveStreamBroadcastEvent>,
    private val viewModel: LiveStreamBroadcastViewModel,
    private val userId: Long
) {

    suspend fun unFollow() {
        val currentState =
            (baseViewModel.state.value as LiveStreamBroadcastState)
        // The use case's flow is collected until it completes, so unFollow suspends until the
        // request is finished.
        viewModel.unFollowUserUseCase.invoke(
            userId
        ).collect(
            UnFollowUserResultCollector(
                viewModel,
                userId
            )
        )
    }

}
