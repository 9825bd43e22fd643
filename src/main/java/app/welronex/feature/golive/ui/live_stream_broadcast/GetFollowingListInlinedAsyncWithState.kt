/*
 * Fetches the following list with the fixed request values 1, 20 and an empty string. It then
 * commits the returned paging result into the broadcast state.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.model.remote.feature.profile.request.FollowerFollowingListRequest

internal class GetFollowingListInlinedAsyncWithState(
    private val baseViewModel: BaseViewModel<LiveStreamBroadcastState, LiveStreamBroadcastEvent>,
    private val viewModel: LiveStreamBroadcastViewModel
) {
    suspend fun execute() {
        val state = baseViewModel.state.value as LiveStreamBroadcastState;
        val pagingResult = viewModel.getFollowingListUseCase.invoke(
            FollowerFollowingListRequest(
                1, 20, ""
            )
        )
        // The commit happens only after the use case returns, so each call replaces followingList
        // as a whole.
        viewModel.commit { copy(followingList = pagingResult) }
    }
}
