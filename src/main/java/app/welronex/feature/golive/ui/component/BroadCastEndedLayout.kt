/*
 * Draws a full-screen overlay shown after a broadcast ends. It summarises elapsed time, viewers,
 * coins and diamonds in a two-by-two grid, adds a settlement note below, and offers a close
 * control. All figures are read from the caller's state and viewer count at composition time. The
 * close callback is the layout's only output. A companion function renders it with a default
 * state.
 */
package app.welronex.feature.golive.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.feature.golive.R
import app.welronex.feature.golive.ui.live_stream_broadcast.LiveStreamBroadcastState

/**
 * Stateless: it holds nothing and recomposes whenever the caller passes a new state or
 * viewersCount. The viewer figure comes from its own parameter, not from state, so the caller
 * decides which count to show.
 */
@Composable
fun BroadCastEndedLayout(
    onCLoseClick: () -> Unit,
    state: LiveStreamBroadcastState,
    viewersCount: Int,
) {
    // A translucent black scrim with alpha 0xD2 fills the screen. It dims whatever is behind it
    // while keeping it faintly visible.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xD2000000))
            // Swallows taps so they don't reach the content underneath
            .pointerInput(Unit) {
                // Because the key is Unit, the gesture detector is set up once and is not
                // restarted on recomposition.
                detectTapGestures { }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // This child's own TopEnd alignment overrides the box's TopStart, which pins the button to
        // the top-right corner. The top padding keeps it below the status-bar area.
        IconButton(
            onClick = onCLoseClick,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 30.sdp, end = 10.sdp),
        ) {
            // The close icon is a text glyph rather than a drawable, so its size follows ssp
            // scaling.
            Text(text = "\u2715", fontSize = 18.ssp, color = Color.White)
        }

        // The large vertical padding pushes the title and stats toward the middle of the screen.
        // The close button sits outside this column, so it is unaffected.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.sdp, vertical = 100.sdp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.feature_golive_broadcast_ended),
                style = titleTextStyle().copy(
                    fontSize = 20.ssp,
                    fontWeight = FontWeight(600),
                ),
            )

            Spacer(Modifier.height(30.sdp))

            // With exactly four items and a fixed two columns, the grid forms two rows. Time and
            // viewers are on the first row, coins and diamonds on the second.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                verticalArrangement = Arrangement.spacedBy(12.sdp),
                horizontalArrangement = Arrangement.spacedBy(12.sdp),
            ) {
                item {
                    StatisticsItem(
                        iconId = app.welronex.composeui.R.drawable.ic_clock,
                        label = R.string.feature_golive_time,
                        count = state.timer,
                    )
                }
                item {
                    StatisticsItem(
                        iconId = app.welronex.composeui.R.drawable.ic_eye_outlined,
                        label = R.string.feature_golive_viewers,
                        count = viewersCount.toString(),
                    )
                }
                item {
                    StatisticsItem(
                        iconId = app.welronex.composeui.R.drawable.ic_coin,
                        label = R.string.feature_golive_coins,
                        count = (state.streamStat.coinEarned ?: 0).toString(),
                    )
                }
                item {
                    StatisticsItem(
                        iconId = app.welronex.composeui.R.drawable.ic_diamond,
                        label = R.string.feature_golive_diamonds,
                        count = (state.streamStat.diamondEarned ?: 0).toString(),
                    )
                }
            }

            Spacer(Modifier.height(24.sdp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.sdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = "\uD83D\uDC8E", fontSize = 13.ssp)
                Spacer(Modifier.width(6.sdp))
                // weight(1f) gives the note all width left after the glyph and spacer, so long
                // text wraps instead of overflowing the row.
                Text(
                    text = "Diamonds will be settled in your account on the following Monday",
                    style = titleTextStyle().copy(
                        fontSize = 11.ssp,
                        fontWeight = FontWeight.Normal,
                        fontStyle = FontStyle.Italic,
                        color = Color(0xFFFFD580),
                        textAlign = TextAlign.Start,
                    ),
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

@Composable
fun BroadCastEndedLayoutPreview() {
    // Uses a default-constructed state and zero viewers, so every statistic shows its default or
    // fallback value.
    BroadCastEndedLayout(
        onCLoseClick = {},
        state = LiveStreamBroadcastState(),
        viewersCount = 0,
    )
}
