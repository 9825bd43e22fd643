/*
 * Fetches a live stream by id and passes each result to a LiveStreamCollector, which also receives
 * the callback to run when a stream is added. The call suspends until the flow completes.
 */
package app.welronex.feature.livestream.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.livestream.state.LiveStreamEvent
import app.welronex.feature.livestream.state.LiveStreamState
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import com.example.logger.SalsaLogger

suspend fun BaseViewModel<LiveStreamState, LiveStreamEvent>.loadLiveStream(
    streamID: String,
    viewModel: LiveStreamViewModel,
    onStreamAdded: (ForYouStreamListItemEntity) -> Unit
) {
    val state = this.state.value as LiveStreamState
    SalsaLogger.d("StreamSocket", "getLiveStream() called with streamID=$streamID")
    state.run {
        // Any Exception thrown while collecting is logged with the stream id and its stack trace
        // is printed, so it does not reach the caller.
        try {
            viewModel.getStreamUseCase(streamID)
                .collect(
                    LiveStreamCollector(
                        viewModel = viewModel,
                        onStreamAdded = onStreamAdded
                    )
                )
        } catch (e: Exception) {
            SalsaLogger.e("StreamSocket", "🔥 Exception in getLiveStream(streamID=$streamID): ${e.localizedMessage}")
            e.printStackTrace()
        }
    }
}
