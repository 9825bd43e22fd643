/*
 * Collects the gifts use case's flow into a GiftListCollector, so each loading, success or error
 * result updates the view model's state; the call suspends until the flow ends.
 */
package app.welronex.feature.livestream.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.livestream.state.LiveStreamEvent
import app.welronex.feature.livestream.state.LiveStreamState

suspend fun BaseViewModel<LiveStreamState, LiveStreamEvent>.loadGiftList(
    viewModel: LiveStreamViewModel
) {
    val state = this.state.value as LiveStreamState
    state.run {
        viewModel.getGiftsUseCase()
            .collect(
                GiftListCollector(viewModel)
            )
    }
}
