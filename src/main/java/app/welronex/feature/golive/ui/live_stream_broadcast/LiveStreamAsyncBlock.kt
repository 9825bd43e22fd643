/*
 * Collects the stream flow for streamId and hands each result to a LiveStreamCollector. run
 * suspends until that flow completes.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.common.viewmodel.BaseViewModel

class LiveStreamAsyncBlock(
    private val baseViewModel: BaseViewModel<LiveStreamBroadcastState, LiveStreamBroadcastEvent>,
    private val viewModel: LiveStreamBroadcastViewModel,
    private val streamId: String
) {
    suspend fun run() {
        val state = baseViewModel.state.value

        viewModel.getStreamUseCase(streamId).collect(LiveStreamCollector(viewModel))
    }
}
