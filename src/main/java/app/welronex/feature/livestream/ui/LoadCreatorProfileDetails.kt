/*
 * Fetches the profile of the current stream's publisher and feeds each result to a
 * CreatorProfileCollector, suspending until the flow completes.
 */
package app.welronex.feature.livestream.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.livestream.state.LiveStreamEvent
import app.welronex.feature.livestream.state.LiveStreamState

suspend fun BaseViewModel<LiveStreamState, LiveStreamEvent>.loadCreatorProfileDetails(
    viewModel: LiveStreamViewModel
) {
    val state = this.state.value as LiveStreamState

    (viewModel.state.value as LiveStreamState).currentStream?.streamObjectEntity?.publisherId?.let { userId ->
        viewModel.getUserProfileByUserIdUseCase.invoke(userId).collect(
            CreatorProfileCollector(viewModel)
        )
    }
}
