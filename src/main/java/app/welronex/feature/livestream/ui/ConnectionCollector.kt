/*
 * Logs the realtime connection changes of a video call for diagnostics and holds only the call, so
 * collecting it never changes view model state.
 */
package app.welronex.feature.livestream.ui

import com.example.logger.SalsaLogger

import io.getstream.video.android.core.Call
import io.getstream.video.android.core.RealtimeConnection

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionCollector(
    private val call: Call
) : FlowCollector<RealtimeConnection> {

    override suspend fun emit(value: RealtimeConnection) {
        SalsaLogger.d("LiveStreamVM", "Connection → $value")

        // Only Connected, Disconnected and Failed get a dedicated message; any other connection
        // state falls into the empty else branch after the generic log above.
        when (value) {
            is RealtimeConnection.Connected -> {
                SalsaLogger.d("LiveStreamVM", "Viewer connected to call ${call.id}")
            }

            is RealtimeConnection.Disconnected -> {
                SalsaLogger.d("LiveStreamVM", "Viewer disconnected from call ${call.id}")
            }

            is RealtimeConnection.Failed -> {
                SalsaLogger.d("LiveStreamVM", "Connection failed: ${value.error}")
            }

            else -> {}
        }
    }

}
