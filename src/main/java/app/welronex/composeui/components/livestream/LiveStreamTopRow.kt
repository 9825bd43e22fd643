/*
 * Renders the live-stream header as one horizontal row with a back button at the start and a
 * weighted spacer that pushes everything after it to the trailing edge. When a connection state is
 * supplied, a status chip and a gap come before the viewer box. Otherwise the viewer box sits
 * alone at the end. The viewer box shows an eye icon beside the count and forwards taps to the
 * viewers callback. A preview renders the row with a connected state and a sample count.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.R
import app.welronex.composeui.components.ConnectionStatusChip
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

import io.getstream.video.android.core.RealtimeConnection

/**
 * Top row showing:
 *  - Back (leading)
 *  - [ConnectionStatusChip] (center/right side)
 *  - Viewers count (right side)
 *
 * You can optionally pass a RealtimeConnection to show the chip.
 */
@Composable
fun LiveStreamTopRow(
    count: Int,
    modifier: Modifier,
    onBackClick: () -> Unit = {},
    onMoreOptionClick: () -> Unit,
    onViewersClick: () -> Unit,
    connection: RealtimeConnection? = null,
) {
    // The padding comes after wrapContentHeight, so the row is as tall as its tallest child plus
    // 30.sdp above and 30.sdp below.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 30.sdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A tap calls onBackClick, and the default lambda does nothing, so a caller that omits it
        // gets a button with no effect.
        IconButton(onClick = { onBackClick() }) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_left),
                contentDescription = null,
                modifier = Modifier
                    .height(16.sdp)
                    .width(16.27.sdp)
            )
        }


        // The spacer takes all remaining width, so the chip and the viewer box stay aligned to the
        // end whatever their widths.
        Spacer(modifier = Modifier.weight(1f))

        // The chip and its 8.sdp gap are skipped together when connection is null, so no stray gap
        // is left before the viewer box.
        if (connection != null) {
            ConnectionStatusChip(connection = connection)
            Spacer(modifier = Modifier.width(8.sdp))
        }

        // Viewers box
        Row(
            modifier = Modifier
                .height(30.sdp)
                .padding(horizontal = 6.sdp, vertical = 4.sdp)
                .clickable { onViewersClick.invoke() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.Unspecified keeps the drawable's own colors instead of tinting it with the
            // content color.
            Icon(
                painter = painterResource(R.drawable.ic_eye),
                contentDescription = null,
                modifier = Modifier
                    .size(16.sdp),

                tint = Color.Unspecified
            )

            Spacer(modifier = Modifier.width(4.sdp))

            // The count is shown through toString, so 1500 renders as "1500" with no abbreviation
            // or grouping.
            Text(
                text = count.toString(),
                style = TextStyle(
                    fontFamily = FontFamily(
                        Font(R.font.ptsans_regular)
                    ),
                    fontSize = 12.ssp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFFFDFDFD),
                    lineHeight = 16.ssp
                ),
            )

            // The trailing space sits inside the clickable row, so it widens the tap target past
            // the text.
            Spacer(modifier = Modifier.width(4.sdp))
        }
    }
}

@Preview(
    showBackground = true,
    showSystemUi = false
)
@Composable
fun PreviewLiveStreamTopRow() {
    // Passing Connected makes the preview take the branch that draws the status chip.
    LiveStreamTopRow(
        count = 100,
        modifier = Modifier,
        onBackClick = {},
        onMoreOptionClick = {},
        onViewersClick = {},
        connection = RealtimeConnection.Connected
    )
}
