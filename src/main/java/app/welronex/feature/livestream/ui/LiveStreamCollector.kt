/*
 * Reacts to the stream-data resource flow by driving the view model through the viewer's setup
 * steps. A success stores the stream as currentStream, hands it to onStreamAdded, starts Firebase
 * listeners for its streamId, runs followCheck and finally dispatches InitSdk. An error clears
 * coinList and shows the message in a snackbar. Loading only logs.
 */
package app.welronex.feature.livestream.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.livestream.state.LiveStreamEvent
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import app.welronex.model.local.stream.StreamObjectEntity

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

internal class LiveStreamCollector(
    private val viewModel: LiveStreamViewModel,
    private val onStreamAdded: (ForYouStreamListItemEntity) -> Unit
): FlowCollector<Resource<ForYouStreamListItemEntity>> {
    override suspend fun emit(value: Resource<ForYouStreamListItemEntity>) {
        SalsaLogger.d("StreamSocket", "Collector emitted: $value")

        when (value) {
            is Resource.Loading -> {
                SalsaLogger.d("StreamSocket", "⏳ Loading live stream data...")
            }

            is Resource.Success -> {
                SalsaLogger.d("StreamSocket", "✅ Success → Stream data received: ${value.data}")

                // InitSdk below is built from state.value, so this order matters: moving that
                // dispatch above this commit would send the previous currentStream.
                viewModel.commit {
                    copy(
                        currentStream = value.data
                    )

                }

                SalsaLogger.d(
                    "StreamSocket",
                    "Calling onStreamAdded() → ${value.data.streamObjectEntity}"
                )
                onStreamAdded(value.data)
                SalsaLogger.d(
                    "StreamSocket",
                    "Initializing Firebase listeners for streamId=${value.data.streamObjectEntity.streamId}"
                )

                // Listeners are keyed by the streamId of the received streamObjectEntity, and this
                // setup runs again on every Success emission for whichever stream arrived.
                viewModel.initFirebaseListeners(value.data.streamObjectEntity.streamId)
                SalsaLogger.d("StreamSocket", "Performing followCheck()…")
                viewModel.followCheck()
                viewModel.onEvent(LiveStreamEvent.InitSdk(viewModel.state.value))
            }

            is Resource.Error -> {
                SalsaLogger.e("StreamSocket", "❌ Error fetching live stream → ${value.message}")
                // Error resets only coinList to the pair (false, null); currentStream and the
                // other fields keep their previous values.
                viewModel.commit {
                    SalsaLogger.d("StreamSocket", "State commit: resetting coinList → Pair(false, null)")
                    copy(coinList = Pair(false, null))
                }
                SalsaLogger.d("StreamSocket", "Sending UI snackbar event: ${value.message}")
                viewModel.sendUi(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
