/*
 * Checks, after a short wait, whether a call whose ringing state is active has at most one member,
 * and if so ends it and tells the UI. Each call of invoke gets a member count and a ringing state.
 * A count above one sets the shared hasConnected flag, which later shortens the wait. After the
 * delay the code reads the participants and ringing state from the call again, so a join or an end
 * during the wait cancels the hang-up.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.runtime.MutableState
import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.RingingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoDisconnectWatcher(
    private val call: Call,
    private val onEvent: (PrivateVideoCallEvent) -> Unit,
    private val scope: CoroutineScope,
    private val hasConnected: MutableState<Boolean>
) {
    /**
     * Example: (1, Active) with hasConnected false waits 3000 ms and then checks again. (2,
     * Active) only sets the flag and returns.
     */
    suspend operator fun invoke(pair: Pair<Int, RingingState>) {
        val membersCount = pair.first
        val ringingState = pair.second
        val TAG = "AutoDisconnect"
        if (ringingState !is RingingState.Active) return
        // The flag is only ever set to true here and never reset, so once two members have been
        // seen, every later wait is the short one.
        if (membersCount > 1) hasConnected.value = true
        if (membersCount <= 1) {
            // Smart wait: 3s if fresh (nobody joined yet), 1.5s if someone dropped
            val waitTime = if (hasConnected.value) 1500L else 3000L
            SalsaLogger.d(
                TAG,
                "⏳ Alone (connected=${hasConnected.value}). Waiting ${waitTime}ms..."
            )
            delay(waitTime)

            // Check everything: Are we still alone? Is the call still alive?
            val currentParticipants = call.state.participants.value
            val currentRingingState = call.state.ringingState.value

            // If the call is no longer active, stop here
            if (currentRingingState !is RingingState.Active) {
                SalsaLogger.d(TAG, "⚠️ Call ended during wait (State: $currentRingingState)")
                return
            }
            if (currentParticipants.size > 1) {
                SalsaLogger.d(
                    TAG,
                    "✅ Cancelled disconnect. Current participants: ${currentParticipants.size} -> ${currentParticipants.map { it.userId.value }}"
                )
                return
            }
            SalsaLogger.d(
                TAG,
                "❌ Still alone after wait. Disconnecting..."
            )
            // The events are sent in a fixed order around the end call. Because runCatching
            // swallows a failure from end, the last two events are still sent.
            onEvent(PrivateVideoCallEvent.EndCallFromDialer)
            runCatching { call.end() }
            onEvent(PrivateVideoCallEvent.CallEndedRemoteLeft)
            onEvent(PrivateVideoCallEvent.NavigateBack)
        }
    }
}
