/*
 * Draws the outgoing-call waiting screen as a callable composable object. A dimmed full-screen box
 * stacks a status label, a pulsing avatar and the callee's name in a top-aligned column, with a
 * hang-up button pinned to the bottom. Tapping that button sends DeclineCall through the supplied
 * onCallAction callback. After the box, a free-call dialog is composed on top when the shared
 * showFreeCallDialog flag is set and the balance check passes. The dialog's dismiss callback
 * clears that same flag, so the next recomposition drops it.
 */
package app.welronex.composeui.components.privatecall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.welronex.composeui.components.PulsingAvatar

import io.getstream.video.android.core.call.state.CallAction
import io.getstream.video.android.core.call.state.DeclineCall

/**
 * All inputs are fixed at construction, but invoke reads showFreeCallDialog.value during
 * composition, so writes to that state recompose this screen.
 */
class MyOutgoingCallScreenLambda4(
    private val modifier: Modifier,
    private val coinBalance: Int?,
    private val onCallAction: (CallAction) -> Unit,
    private val avatarUrl: String,
    private val displayName: String,
    private val showFreeCallDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The caller's modifier is applied only to this outer box; the inner children start from a
        // fresh Modifier.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 80.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Connecting..",
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(110.dp))
                PulsingAvatar(avatarUrl = avatarUrl)
                Spacer(modifier = Modifier.height(40.dp))
                // A single line with an ellipsis keeps a long name from growing downward into the
                // layout.
                Text(
                    text = displayName,
                    color = Color.White,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The order in this chain matters: padding comes before size and background, so the 85
            // dp circle is drawn 80 dp above the bottom edge rather than over that padding.
            IconButton(
                onClick = { onCallAction(DeclineCall) },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 80.dp)
                    .size(85.dp)
                    .background(Color(0xFFF44336), CircleShape)
            ) {
                Icon(
                    imageVector = Icons.Filled.CallEnd,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
        // The free-call dialog is only offered while the balance is below 30 coins
        if (showFreeCallDialog.value) {
            // A null balance counts as not eligible, and the flag then stays true with nothing
            // shown; for example, a balance of 29 shows the dialog, while 30 or null does not.
            if (coinBalance != null && coinBalance < 30) {
                FreeCallDialog({ showFreeCallDialog.value = false })
            }
        }
    }
}
