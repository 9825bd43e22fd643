/*
 * Draws one strip across the top of the host's broadcast screen, below the status bar. The video
 * SDK's RealtimeConnection state sets the colour of the dot in the LIVE badge. The viewer and
 * diamond numbers are shown exactly as the caller passes them. The counts pill and the two icon
 * buttons only pass taps to their callbacks, and the composable keeps no state of its own, so it
 * redraws only when its parameters change.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.getSdp
import io.getstream.video.android.core.RealtimeConnection

/**
 * Top bar of the host's broadcast: the LIVE badge with the connection dot, the viewer and diamond
 * counts (a tap opens stats and viewers), picture-in-picture and the end-stream button.
 */
@Composable
fun StreamTopBarOverlay(
    viewersCount: Int,
    diamondEarned: Int,
    connection: RealtimeConnection,
    onPipClick: () -> Unit,
    onShowStatAndViewers: () -> Unit,
    onShowEndStream: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Green while connected, amber while joining or reconnecting, red once the connection failed.
    val connectionColor = when (connection) {
        is RealtimeConnection.Connected -> Color(0xFF00C853)
        is RealtimeConnection.Failed -> Color(0xFFE53935)
        else -> Color(0xFFFFB300)
    }
    // statusBarsPadding comes before the inner padding, so the whole strip sits below the system
    // bar. spacedBy puts an 8 gap between the badge, the counts pill and the buttons, and also on
    // each side of the weighted spacer.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = getSdp(12), vertical = getSdp(6)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(getSdp(8))
    ) {
        // The badge is fixed red and does not depend on the connection state. Only the small dot
        // inside it shows whether the SDK is connected.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(getSdp(4)))
                .background(Color(0xFFE53935))
                .padding(horizontal = getSdp(6), vertical = getSdp(2)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clip to CircleShape comes before the background, so the colour fills a 6-sized
            // circle and not a square.
            Box(
                modifier = Modifier
                    .size(getSdp(6))
                    .clip(CircleShape)
                    .background(connectionColor)
            )
            // This gap keeps the dot from touching the LIVE text.
            Spacer(Modifier.width(getSdp(4)))
            Text(
                text = stringResource(app.welronex.feature.golive.R.string.feature_golive_live),
                style = subtitleTextStyle()
            )
        }
        // clickable comes after clip and before padding, so the rounded ripple and the tap area
        // cover the whole padded pill, both icons and both numbers.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(getSdp(12)))
                .background(Color.Black.copy(alpha = 0.35f))
                .clickable { onShowStatAndViewers() }
                .padding(horizontal = getSdp(8), vertical = getSdp(3)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_eye_outlined),
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(getSdp(14))
            )
            // The leading space is the only gap between the eye icon and the number. The Int is
            // printed raw, so 1200 shows as " 1200" with no grouping or shortening.
            Text(text = " $viewersCount", style = subtitleTextStyle())
            Spacer(Modifier.width(getSdp(8)))
            // Color.Unspecified keeps the diamond drawable's own colours, while the eye icon above
            // is tinted white.
            Icon(
                painter = painterResource(R.drawable.ic_diamond),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(getSdp(14))
            )
            Text(text = " $diamondEarned", style = subtitleTextStyle())
        }
        // A weight of 1 takes all the width left over, which pushes the two icon buttons to the
        // far end of the row.
        Spacer(Modifier.weight(1f))
        // This button only calls onPipClick. Entering picture-in-picture is left to the caller.
        IconButton(onClick = onPipClick) {
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = null,
                tint = Color.White
            )
        }
        // Only onShowEndStream is called here. Any confirmation or the actual ending of the stream
        // is handled by the caller.
        IconButton(onClick = onShowEndStream) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}
