/*
 * Wraps LiveHost as a composable slot, passing it the call held in state, the state itself and the
 * event callback.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import androidx.compose.runtime.Composable

class LiveHostSlot(
    private val state: LiveStreamBroadcastState,
    private val onEvent: (LiveStreamBroadcastEvent) -> Unit
) {
    @Composable
    operator fun invoke() {
        LiveHost(
            call = state.call,
            state = state,
            onEvent = onEvent
        )
    }
}
