/*
 * Mirrors the call's participant total into viewersCount minus one for the broadcaster, so 5 gives
 * 4 and 0 stays 0 instead of -1.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import com.example.logger.SalsaLogger
import io.getstream.video.android.core.Call

internal suspend fun observeParticipants(
    call: Call,
    viewModel: LiveStreamBroadcastViewModel
) {

    call.state.totalParticipants.collect { total ->
        val viewers = if (total > 0) total - 1 else 0
        SalsaLogger.d("LiveVM", "Total participants → $total, viewers → $viewers")

        viewModel.commit {
            copy(viewersCount = viewers)
        }
    }
}
