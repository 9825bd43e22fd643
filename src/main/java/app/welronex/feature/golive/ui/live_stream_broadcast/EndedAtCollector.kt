/*
 * Turns endedAt values into a banner-clearing event: each non-null end time logs the disconnect
 * for currentCid and sends ClearIncomingPrivateCall.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

import org.threeten.bp.OffsetDateTime

internal class EndedAtCollector(
    private val currentCid: String,
    private val onEvent: (LiveStreamBroadcastEvent) -> Unit
) : FlowCollector<OffsetDateTime?> {

    override suspend fun emit(value: OffsetDateTime?) {
        // A null value sends nothing and logs nothing.
        if (value != null) {
            SalsaLogger.d("SKR", "\ud83d\udcf5 Caller disconnected \u2192 $currentCid, endedAt=$value")
            onEvent(LiveStreamBroadcastEvent.ClearIncomingPrivateCall)
        }
    }
}
