/*
 * Watches the call's realtime connection state and takes the broadcast live on the first
 * successful connection. On Connected it sets the view model's hasGoneLive flag and waits briefly.
 * It then runs ObserveConnectionCallBlock on the IO dispatcher, calls goLive, and sends the
 * connected, timer-init and stats events in that order. If any of that throws, the flag is cleared
 * and OnStreamFailed is sent. A Failed connection state reports its error the same way, and
 * Disconnected is only logged.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import com.example.logger.SalsaLogger
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.RealtimeConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun observeConnection(
    call: Call,
    viewModel: LiveStreamBroadcastViewModel
) {

    call.state.connection.collect { state ->
        SalsaLogger.d("LiveVM", "Connection → $state")

        when (state) {

            is RealtimeConnection.Connected -> {

                // Go live only once, on the first connection
                if (viewModel.hasGoneLive) return@collect
                // The flag is set before the delay and before goLive, so a reconnect while those
                // are suspended is skipped. It is reset if going live throws, so a later connection
                // retries.
                viewModel.hasGoneLive = true

                delay(200)

                try {
                    withContext(Dispatchers.IO) {
                        ObserveConnectionCallBlock(call).run()
                    }

                    call.goLive()

                    // These three events are sent only after goLive returns, so the timer and
                    // stats never start for a stream that failed to go live.
                    viewModel.onEvent(
                        LiveStreamBroadcastEvent.OnStreamConnected(
                            call
                        )
                    )
                    viewModel.onEvent(
                        LiveStreamBroadcastEvent.OnStreamTimerInit(
                            call
                        )
                    )
                    viewModel.onEvent(
                        LiveStreamBroadcastEvent.UpdateStreamStats(
                            call
                        )
                    )

                } catch (e: Exception) {
                    // Rethrows cancellation so that stopping the collecting coroutine is not
                    // reported as a stream failure and does not clear hasGoneLive.
                    if (e is CancellationException) throw e
                    SalsaLogger.e("LiveVM", "goLive failed", e)
                    viewModel.hasGoneLive = false
                    viewModel.onEvent(
                        LiveStreamBroadcastEvent.OnStreamFailed(e)
                    )
                }
            }

            is RealtimeConnection.Disconnected -> {
                SalsaLogger.d("LiveVM", "Disconnected")
            }

            is RealtimeConnection.Failed -> {
                SalsaLogger.d("LiveVM", "Connection failed: ${state.error}")

                viewModel.onEvent(
                    LiveStreamBroadcastEvent.OnStreamFailed(state.error)
                )
            }

            else -> Unit
        }
    }
}
