/*
 * Sends the call's custom-data flow to a StreamStatsCollector. watch suspends for as long as that
 * collection runs.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import io.getstream.video.android.core.Call

internal class StreamStatsWatcher(
    private val call: Call,
    private val viewModel: LiveStreamBroadcastViewModel,
) {

    suspend fun watch() {

        call.state.custom.collect(
            StreamStatsCollector(viewModel)
        )
    }

}
