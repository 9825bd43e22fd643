package app.welronex.feature.golive.ui.live_stream_broadcast

import com.example.logger.SalsaLogger

import io.getstream.video.android.core.RingingState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects ringing state to detect caller cancellation or RingingState.TimeoutNoAnswer.
 * If the private call was cancelled by caller or timed out, clears incoming call state.
 */
internal class RingingStateCollector(
    private val currentCid: String,
    private val onEvent: (LiveStreamBroadcastEvent) -> Unit,
) : FlowCollector<RingingState> {
    override suspend fun emit(value: RingingState) {
        // Only RejectedByAll and TimeoutNoAnswer clear the call; other ringing states are ignored.
        // Each matching emission sends the event again.
        if (value is RingingState.RejectedByAll || value is RingingState.TimeoutNoAnswer) {
            SalsaLogger.d("SKR", "Caller cancelled or timed out → $currentCid ($value)")
            onEvent(LiveStreamBroadcastEvent.ClearIncomingPrivateCall)
        }
    }
}
