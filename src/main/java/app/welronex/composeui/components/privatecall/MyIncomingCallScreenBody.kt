/*
 * Draws the incoming-call screen from plain values the caller passes in. A dark full-screen box
 * holds a centred column with the call kind, the caller's avatar, name, location and per-minute
 * rate, plus a row of decline and accept buttons pinned to the bottom. The column reads
 * connectionState directly to decide whether the status card shows, while the card gets a State
 * wrapper that tracks the latest value. Taps only hand DeclineCall or AcceptCall to onCallAction,
 * so joining or rejecting the call is up to the caller.
 */
package app.welronex.composeui.components.privatecall

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.welronex.composeui.components.WelroNexAsyncImage
import io.getstream.video.android.core.MemberState
import io.getstream.video.android.core.RealtimeConnection
import io.getstream.video.android.core.call.state.AcceptCall
import io.getstream.video.android.core.call.state.CallAction
import io.getstream.video.android.core.call.state.DeclineCall

/**
 * The incoming call: who calls (avatar when showAvatar, name, location), the coins per minute and
 * the kind of call, a status card while the connection is not up, and decline / accept buttons.
 */
@Suppress("LongParameterList")
@Composable
fun MyIncomingCallScreenBody(
    modifier: Modifier,
    creatorImage: String,
    creatorName: String,
    location: String,
    ratePerMinute: Int,
    showAvatar: Boolean,
    onCallAction: (CallAction) -> Unit,
    currentUserId: String,
    callType: String?,
    creator: MemberState?,
    connectionState: RealtimeConnection
) {
    // Wraps connectionState in a State that is updated on every recomposition, so the status card
    // reads the current value even while it animates out after the connection recovers.
    val connection = rememberUpdatedState(connectionState)
    // The column and the button row are both children of this Box, so the row's bottom position
    // does not depend on how tall the column grows.
    Box(modifier = modifier.fillMaxSize().background(Color(0xFF101010))) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 100.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The String? equals extension accepts null, and only a case-insensitive "audio" gives
            // the audio title: "AUDIO" reads audio, while null or "video" read video.
            Text(
                text = if (callType.equals("audio", ignoreCase = true)) "Incoming audio call" else "Incoming video call",
                color = Color.White,
                fontSize = 18.sp
            )
            Spacer(Modifier.height(40.dp))
            // With showAvatar false both the image and its 24 dp spacer are left out, so the name
            // sits directly under the 40 dp gap.
            if (showAvatar) {
                WelroNexAsyncImage(creatorImage, Modifier.size(120.dp).clip(CircleShape))
                Spacer(Modifier.height(24.dp))
            }
            Text(creatorName, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
            Text(location, color = Color(0xCCFFFFFF), fontSize = 14.sp)
            Spacer(Modifier.height(8.dp))
            // The rate is shown as given, e.g. 30 gives "30 coins/min"; zero or negative values
            // get no special text.
            Text("$ratePerMinute coins/min", color = Color(0xFFF4A300), fontSize = 14.sp)
            Spacer(Modifier.height(16.dp))
            // The card shows only while reconnecting, failed or disconnected; any other state
            // hides it with an animation.
            AnimatedVisibility(
                visible = connectionState is RealtimeConnection.Reconnecting ||
                    connectionState is RealtimeConnection.Failed || connectionState is RealtimeConnection.Disconnected
            ) {
                MyIncomingCallScreenSurfaceContent(connection).Content(this)
            }
        }
        Row(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(bottom = 80.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Neither button disables itself after a tap, so repeated taps send the action again.
            IconButton(
                onClick = { onCallAction(DeclineCall) },
                modifier = Modifier.size(72.dp).background(Color(0xFFF44336), CircleShape)
            ) { Icon(Icons.Filled.CallEnd, contentDescription = "Decline", tint = Color.White) }
            IconButton(
                onClick = { onCallAction(AcceptCall) },
                modifier = Modifier.size(72.dp).background(Color(0xFF26A414), CircleShape)
            ) { Icon(Icons.Filled.Call, contentDescription = "Accept", tint = Color.White) }
        }
    }
}
