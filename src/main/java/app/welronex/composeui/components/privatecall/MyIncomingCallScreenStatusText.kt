/*
 * Turns the call's connection state into a short white status label. Reconnecting, failed and
 * disconnected states each get their own text, and every other state shows an empty string.
 */
package app.welronex.composeui.components.privatecall

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import io.getstream.video.android.core.RealtimeConnection

internal class MyIncomingCallScreenStatusText(
    private val connectionState: State<RealtimeConnection>
) {
    @Composable
    fun Content() {
        // Reading the State's value here makes the label recompose whenever the connection
        // changes.
        val text = when (connectionState.value) {
            is RealtimeConnection.Reconnecting -> "Reconnecting\u2026"
            is RealtimeConnection.Failed -> "Connection failed"
            is RealtimeConnection.Disconnected -> "Disconnected"
            else -> ""
        }
        Text(
            text = text,
            color = Color.White,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
