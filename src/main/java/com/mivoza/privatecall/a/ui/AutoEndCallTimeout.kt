/*
 * Waits the given time in milliseconds when invoked; if no one besides one participant is present,
 * it ends the call and emits a navigate-back event.
 */
package com.mivoza.privatecall.a.ui

import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import io.getstream.video.android.core.Call
import kotlinx.coroutines.delay

internal class AutoEndCallTimeout(
    private val timeout: Long,
    private val call: Call,
    private val onEvent: (PrivateVideoCallEvent) -> Unit
) {
    suspend operator fun invoke() {
        delay(timeout)
        val participantCount = call.state.participants.value.size
        // A count above one means another participant is in the call, so nothing is ended.
        if (participantCount > 1) {
            SalsaLogger.d("AUTO_END_CALL", "✅ Someone joined, auto-end cancelled")
            return
        }
        SalsaLogger.d("AUTO_END_CALL", "❌ Timeout reached ($timeout ms). Ending call.")
        // Any failure from end() is swallowed, so navigation back still happens.
        runCatching {
            call.end()
        }
        onEvent(PrivateVideoCallEvent.NavigateBack)
    }
}
