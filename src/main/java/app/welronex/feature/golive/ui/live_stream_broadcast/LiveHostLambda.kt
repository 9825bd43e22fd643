/*
 * Composable host entry point: it starts the host lifecycle through onEvent, then renders
 * LiveHostContent with a reconnecting flag derived from the call's live connection state.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.example.logger.SalsaLogger

import io.getstream.video.android.core.Call
import io.getstream.video.android.core.RealtimeConnection

internal class LiveHostLambda(
    private val call: Call,
    private val userId: Long,
    private val onEvent: (LiveStreamBroadcastEvent) -> Unit,
    private val state: LiveStreamBroadcastState
) {
    @Composable
    operator fun invoke() {
        // Keyed on call.id, so StartHost is sent again only when the call id changes, not on each
        // recomposition.
        LaunchedEffect(call.id) {
            SalsaLogger.d(
                "LiveHost",
                "Not a co-host → starting host lifecycle $userId Call Id ${call.id}"
            )
            onEvent(
                LiveStreamBroadcastEvent.StartHost(
                    call = call,
                    userId = userId.toString(),
                    isCoHost = false
                )
            )
        }

        // Watch LIVE connection state
        val connection by call.state.connection
            .collectAsState(initial = RealtimeConnection.InProgress)

        // Because the initial value is InProgress, the UI shows reconnecting until the flow
        // delivers a state; any other state clears the flag.
        val isReconnecting = connection is RealtimeConnection.InProgress

        LiveHostContent(
            call = call,
            state = state,
            isReconnecting = isReconnecting
        )
    }
}
