/*
 * Feeds the call's ringingState flow into a RingingStateCollector built with currentCid and
 * onEvent; listen suspends the calling coroutine while that collection runs.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import io.getstream.video.android.core.Call

class RingingStateListener(
    private val call: Call,
    private val currentCid: String,
    private val onEvent: (LiveStreamBroadcastEvent) -> Unit
) {
    suspend fun listen() {
        call.state.ringingState.collect(
            RingingStateCollector(
                currentCid = currentCid,
                onEvent = onEvent
            )
        )
    }
}
