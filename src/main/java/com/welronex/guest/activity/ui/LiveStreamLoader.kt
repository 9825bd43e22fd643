/*
 * Fetches one stream by ID through the view model's stream use case, using the stored Firebase
 * anonymous token, and reacts to each Resource the use case emits. On success it stores the stream
 * in state, passes its StreamObjectEntity to onStreamAdded, and then starts Firebase listeners for
 * that stream. On error it resets coinList and sends a snackbar event. Any exception from the
 * token read or the collect is logged and not rethrown, so the caller gets no failure signal.
 */
package com.welronex.guest.activity.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.stream.StreamObjectEntity

import com.example.logger.SalsaLogger
import com.welronex.guest.activity.state.GuestLiveStreamState

import kotlinx.coroutines.flow.first

/**  Loading Live Stream from the server and storing in the GuestLiveStreamViewModel  **/

internal class LiveStreamLoader(
    private val base: BaseViewModel<*, *>,
    private val streamID: String,
    private val viewModel: GuestLiveStreamViewModel,
    private val onStreamAdded: (StreamObjectEntity) -> Unit
) {
    suspend fun load() {
        val state = base.state.value as GuestLiveStreamState
        SalsaLogger.d("StreamSocket", "getLiveStream() called with streamID=$streamID")
        try {
            // first() reads only the current token and does not watch for later changes. A null
            // token is passed on below as an empty string.
            val token = viewModel.preferencesRepository.getFirebaseAnonymousToken().first()
            // Only whether the token is null is logged, never its value.
            SalsaLogger.d("ForYouLogs", "🔑 Firebase Guest Token Fetched = ${if (token == null) "NULL" else "<redacted>"}")
            SalsaLogger.d("StreamSocket", "Starting getStreamUseCase(token=${if (token == null) "NULL" else "<redacted>"}, streamId=$streamID)")

            // collect suspends load() until the use case flow completes, so each Loading, Success
            // or Error emission is handled in turn inside this call.
            viewModel.getStreamUseCase.invoke(token ?: "", streamID).collect { response ->
                SalsaLogger.d("StreamSocket", "Collector emitted: $response")
                when (response) {
                    is Resource.Loading -> {
                        SalsaLogger.d("StreamSocket", "⏳ Loading live stream data...")
                    }
                    is Resource.Success -> {
                        SalsaLogger.d("StreamSocket", "✅ Success → Stream data received: ${response.data}")
                        // The order matters here. State holds the stream before the callback runs,
                        // and listeners start only after both steps. They are keyed by the
                        // streamId inside the response, not by the streamID given to this loader.
                        viewModel.commit {
                            SalsaLogger.d("StreamSocket", "State commit: updating currentStream")
                            copy(currentStream = response.data)
                        }
                        onStreamAdded(response.data.streamObjectEntity)
                        SalsaLogger.d("StreamSocket", "Calling onStreamAdded() → ${response.data.streamObjectEntity}")
                        SalsaLogger.d("StreamSocket", "Initializing Firebase listeners for streamId=${response.data.streamObjectEntity.streamId}")
                        viewModel.initFirebaseListeners(response.data.streamObjectEntity.streamId)
                    }
                    is Resource.Error -> {
                        SalsaLogger.e("StreamSocket", "❌ Error fetching live stream → message=${response.message}")
                        // Only coinList is cleared, not currentStream, so a stream loaded earlier
                        // stays in state while the snackbar shows response.message.
                        viewModel.commit {
                            SalsaLogger.d("StreamSocket", "State commit: resetting coinList → Pair(false, null)")
                            copy(coinList = Pair(false, null))
                        }
                        SalsaLogger.d("StreamSocket", "Sending UI snackbar event: ${response.message}")
                        viewModel.sendUi(UiEvent.ShowSnackBar(response.message))
                    }
                }
            }
        } catch (e: Exception) {
            // Only the localized message goes to the logger, and the full stack trace is printed
            // to standard error afterwards.
            SalsaLogger.e("StreamSocket", "🔥 Exception in getLiveStream(streamID=$streamID): ${e.localizedMessage}")
            e.printStackTrace()
        }
    }
}
