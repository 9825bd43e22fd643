/*
 * Draws three items in one row over the call: a pill with the elapsed time or a reconnecting
 * notice, a pill with a coin icon and the coins spent, and a close icon button. The time text
 * comes from state.timer, so it changes only when the state's timer changes. The connection passed
 * in decides whether the notice replaces that time.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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

import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.sdp

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState

import io.getstream.video.android.core.Call
import io.getstream.video.android.core.RealtimeConnection

/**
 * The call's top-end bar: elapsed time (or the reconnecting notice), coins spent in this call and
 * the close button. [onEndCall] runs on close; [onTimerClick] runs on a tap on the time.
 */
@Composable
fun PrivateCallTopBar(
    call: Call,
    state: PrivateVideoCallState,
    connection: RealtimeConnection,
    onEndCall: () -> Unit,
    onTimerClick: () -> Unit,
    coinSpent: Long,
    onEvent: (PrivateVideoCallEvent) -> Unit
) {
    // One modifier gives both pills the same look. The clip comes first so the translucent black
    // fill follows the fully rounded corners (50 percent), and the padding comes last so it sits
    // inside the fill.
    val pill = Modifier
        .clip(RoundedCornerShape(50))
        .background(Color.Black.copy(alpha = 0.4f))
        .padding(horizontal = 10.sdp, vertical = 4.sdp)
    // Children are centered vertically, so the two pills and the taller icon button line up.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End
    ) {
        // While the connection is being restored the time would stand still, so the notice
        // replaces it.
        val reconnecting = connection is RealtimeConnection.Reconnecting ||
                connection is RealtimeConnection.Migrating
        // clickable is chained after the pill's padding, so only the area inside the padding
        // reacts to taps.
        Text(
            text = if (reconnecting) "Reconnecting…" else state.timer,
            style = subtitleTextStyle(),
            modifier = pill.clickable { onTimerClick() }
        )
        // Gap between the time pill and the coin pill. There is no gap before the close button.
        Spacer(modifier = Modifier.width(8.sdp))
        Row(modifier = pill, verticalAlignment = Alignment.CenterVertically) {
            // Color.Unspecified keeps the drawable's own colors instead of tinting it with the
            // content color.
            Icon(
                painter = painterResource(id = R.drawable.ic_coin),
                contentDescription = null,
                modifier = Modifier.size(14.sdp),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(4.sdp))
            // Shown as the raw number, so 1250 appears as "1250", with no grouping or suffix.
            Text(text = coinSpent.toString(), style = subtitleTextStyle())
        }
        // onEndCall is handed to the button as it is, with no confirmation step here.
        IconButton(onClick = onEndCall) {
            ComposableSingletonsPrivateVideoCallScreen.lambda1()
        }
    }
}
