/*
 * Clears an incoming private call banner when the call ends or stays quiet. watch launches a
 * ringing-state listener and an endedAt listener in the given scope. It then suspends the caller
 * for 30 seconds and sends ClearIncomingPrivateCall if state still holds an incoming private call.
 * The listeners keep running in the scope after watch returns.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import com.example.logger.SalsaLogger

import io.getstream.video.android.core.Call

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CallTimeoutWatcher(
    private val state: LiveStreamBroadcastState,
    private val currentCid: String,
    private val onEvent: (LiveStreamBroadcastEvent) -> Unit,
    private val call: Call,
) {
    suspend fun watch(scope: CoroutineScope) {
        // Both listeners are launched before the delay, so they start at once instead of after the
        // wait.
        scope.launch {
            RingingStateListener(
                call = call,
                currentCid = currentCid,
                onEvent = onEvent
            ).listen()
        }

        scope.launch {
            EndedAtListener(
                call = call,
                currentCid = currentCid,
                onEvent = onEvent
            ).listen()
        }

        // Clear the incoming private call banner if it is still shown after 30 seconds
        delay(30_000L)
        if (state.incomingPrivateCall != null) {
            SalsaLogger.d(
                "SKR",
                "\u23f3 No activity for 30s \u2014 hiding private call banner (cid=$currentCid)"
            )
            onEvent(LiveStreamBroadcastEvent.ClearIncomingPrivateCall)
        }
    }
}
