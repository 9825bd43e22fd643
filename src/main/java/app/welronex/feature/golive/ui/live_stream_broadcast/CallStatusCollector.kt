/*
 * Turns each update of a call request into a view-model event. An "ended" or "declined" status
 * reports the end of the call using the callId given to the constructor, not the document id in
 * the pair. An "accepted" status opens the private call screen only when both stream ids are
 * present. Any other status is only logged.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.model.remote.firebase.CallRequest

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

internal class CallStatusCollector(
    private val model: LiveStreamBroadcastViewModel,
    private val callId: String
) : FlowCollector<Pair<String, CallRequest>> {
    override suspend fun emit(value: Pair<String, CallRequest>) {
        val (docId, data) = value
        SalsaLogger.d("CallStatus", "Updated: $docId, $data")

        // Statuses are matched exactly and case-sensitively, so a null or unlisted status does
        // nothing.
        when (data.status) {
            "ended",
            "declined" -> model.onEvent(LiveStreamBroadcastEvent.CallEndedByCaller(callId))

            "accepted" -> {
                // Check if both stream IDs are available
                if (data.callerStreamId != null && data.receiverStreamId != null) {
                    // An "accepted" update that lacks either stream id is dropped. A later update
                    // that carries both ids opens the activity, and every such update emits the
                    // event again.
                    model.emitVmEvent(
                        LiveStreamBroadcastEvent.OpenPrivateCallActivity(
                            callerStreamId = data.callerStreamId!!,
                            receiverStreamId = data.receiverStreamId!!,
                            callData = data
                        )
                    )
                }
            }
        }
    }
}
