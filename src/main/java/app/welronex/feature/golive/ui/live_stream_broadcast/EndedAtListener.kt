/*
 * Feeds the call's endedAt flow into an EndedAtCollector, so a non-null end time clears the
 * private call banner; listen suspends while collection runs.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import io.getstream.video.android.core.Call

class EndedAtListener(
    private val call: Call,
    private val currentCid: String,
    private val onEvent: (LiveStreamBroadcastEvent) -> Unit
) {
    suspend fun listen() {
        call.state.endedAt.collect(
            EndedAtCollector(
                currentCid = currentCid,
                onEvent = onEvent
            )
        )
    }
}
