/*
 * Logs the stream id, then collects the stream-stats flow into a LiveStreamStatCollector, which
 * reconciles and commits each result. run suspends until that flow completes.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.common.viewmodel.BaseViewModel

import com.example.logger.SalsaLogger

class LiveStreamStatBlock(
    private val baseViewModel: BaseViewModel<LiveStreamBroadcastState, LiveStreamBroadcastEvent>,
    private val streamId: String,
    private val viewModel: LiveStreamBroadcastViewModel
) {
    suspend fun run() {
        val state = baseViewModel.state.value

        SalsaLogger.d("CJ", "getStreamStat: " + streamId)
        viewModel.streamStatsUseCase(
            streamId
        ).collect(LiveStreamStatCollector(viewModel))
    }
}
