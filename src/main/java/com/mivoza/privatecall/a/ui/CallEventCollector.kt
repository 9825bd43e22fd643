/*
 * Collects video events from the call and logs each one. On any participant-left event it hangs up
 * the call and sends the end, remote-left and navigate-back events, in that order.
 */
package com.mivoza.privatecall.a.ui

import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import io.getstream.android.video.generated.models.CallSessionParticipantLeftEvent
import io.getstream.android.video.generated.models.VideoEvent
import io.getstream.video.android.core.Call
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CallEventCollector(
    private val onEvent: (PrivateVideoCallEvent) -> Unit,
    private val scope: CoroutineScope,
    private val call: Call
) : FlowCollector<VideoEvent> {
    override suspend fun emit(value: VideoEvent) {
        SalsaLogger.d("CJ", "call event: $value")
        if (value is CallSessionParticipantLeftEvent) {
            SalsaLogger.d("CJSkr", "Participant left: ${value.participant}")

// Hang up from this device
            onEvent(PrivateVideoCallEvent.EndCallFromDialer)
            // runCatching swallows any exception from end, so CallEndedRemoteLeft and NavigateBack
            // are still sent.
            runCatching { call.end() }

            onEvent(PrivateVideoCallEvent.CallEndedRemoteLeft)

            onEvent(PrivateVideoCallEvent.NavigateBack)
        }
    }
}
