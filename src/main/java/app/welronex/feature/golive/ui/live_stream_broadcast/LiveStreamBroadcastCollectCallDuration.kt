/*
 * Turns the call's running duration into a clock string kept in the view model's timer field,
 * updating it on each emission.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import io.getstream.video.android.core.Call
import io.getstream.video.android.core.RealtimeConnection

import kotlinx.coroutines.flow.takeWhile

internal suspend fun LiveStreamBroadcastViewModel.collectCallDuration(call: Call) {
    // Stop collecting once the call is disconnected or has ended
    call.state.duration.takeWhile {
        call.state.connection.value is RealtimeConnection.Connected
                && call.state.endedAt.value == null
    }.collect { duration ->
        val hours = duration?.inWholeHours ?: 0L
        // Hours keep the whole value while minutes and seconds wrap at 60. For example, 3725
        // seconds gives "01:02:05", 125 seconds gives "02:05", and a null duration shows "00:00".
        val minutes = duration?.inWholeMinutes?.rem(60) ?: 0L
        val seconds = duration?.inWholeSeconds?.rem(60) ?: 0L
        val newFormattedDuration = if (hours > 0) {
            "%02d:%02d:%02d".format(hours, minutes, seconds)
        } else {
            "%02d:%02d".format(minutes, seconds)
        }
        commit { state -> state.copy(timer = newFormattedDuration) }
    }
}
