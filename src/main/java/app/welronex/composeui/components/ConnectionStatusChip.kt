/*
 * Renders a small rounded pill that shows the state of a realtime call connection. The connection
 * is mapped once to a label and an accent color. The pill's tinted background and its leading dot
 * both come from that one color, so the two always match. The composable holds no state of its
 * own, and it redraws whenever the caller passes a different connection.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.welronex.core.designsystem.theme.getSsp

import io.getstream.video.android.core.RealtimeConnection

@Composable
fun ConnectionStatusChip(
    connection: RealtimeConnection,
    modifier: Modifier = Modifier
) {
    // Each known connection subtype gets its own label and color. Any other subtype falls to the
    // else branch, which shows a dash in gray, so a new subtype still renders.
    val (label, color) = when (connection) {
        is RealtimeConnection.Connected -> "LIVE" to Color(0xFF2ECC71)
        is RealtimeConnection.InProgress -> "CONNECTING" to Color(0xFFF1C40F)
        is RealtimeConnection.Disconnected -> "DISCONNECTED" to Color(0xFFE74C3C)
        is RealtimeConnection.Failed -> "FAILED" to Color(0xFF9B59B6)
        is RealtimeConnection.PreJoin -> "PREPARING" to Color(0xFF3498DB)
        is RealtimeConnection.Reconnecting -> "RECONNECTING" to Color(0xFFF39C12)
        else -> "—" to Color.Gray
    }

    // The background uses the same accent color at 40% opacity, so the fully opaque dot stands out
    // against it. For example, the green used for Connected becomes a faint green fill.
    val chipColor =
        color.copy(alpha = 0.4f)

    Row(
        modifier = modifier
            .background(chipColor, RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dot is a 6dp square clipped to a circle and filled with the full-strength accent
        // color.
        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(CircleShape)
                .background(color)
        )
        Spacer(modifier = Modifier.width(6.dp))
        // The label text is always white, whatever the accent color.
        Text(
            text = label,
            color = Color.White,
            fontSize = getSsp(8),
        )
    }
}
