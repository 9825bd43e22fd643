/*
 * Draws a fixed-size translucent grey tile that shows either the caller's content or, while
 * waiting, a spinning loader icon above a caption. One Animatable drives the rotation; a
 * LaunchedEffect starts it, and the Icon reads its value on each frame. isWaiting only picks which
 * branch is drawn and does not start or stop the animation.
 */
package app.welronex.feature.golive.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.feature.golive.R

@Composable
internal fun SecondaryStreamWindow(
    content: @Composable () -> Unit,
    isWaiting: Boolean = false,
) {
    // Spins the loader icon continuously while waiting.
    val rotationAngle = remember { Animatable(0f) }
    // Keyed on Unit, so it starts once when the window enters composition and is cancelled when it
    // leaves; toggling isWaiting neither restarts nor stops it.
    LaunchedEffect(Unit) {
        // animateTo never returns here: each 2000 ms cycle moves linearly from 0 to 360 degrees
        // and then restarts, so 500 ms into a cycle the icon sits at 90 degrees.
        rotationAngle.animateTo(
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 2000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            )
        )
    }
    // alpha comes first in the chain, so the 0.4 opacity also fades the shadow, the background and
    // any content shown; clip then keeps the background and children inside the 6.sdp rounded
    // corners.
    Box(
        modifier = Modifier
            .alpha(0.4f)
            .width(100.sdp)
            .height(150.sdp)
            .shadow(2.sdp, RoundedCornerShape(6.sdp), ambientColor = Color(0x40000000), spotColor = Color(0x40000000))
            .clip(RoundedCornerShape(6.sdp))
            .background(Color(0XFF8A8A8A))
    ) {
        if (isWaiting) {
            Column(
                modifier = Modifier
                    .padding(6.sdp)
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(id = app.welronex.composeui.R.drawable.ic_stream_loader),
                    contentDescription = null,
                    modifier = Modifier.rotate(rotationAngle.value),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.height(8.sdp))
                Text(
                    text = stringResource(R.string.feature_golive_waiting_for_friends_to_join),
                    style = subtitleTextStyle().copy(fontSize = 10.ssp),
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // Caller content replaces the loader entirely and is laid out inside this 100 by 150
            // sdp box.
            content()
        }
    }
}

@Preview
@Composable
fun SecondaryStreamWindowPreview() {
    // An empty content lambda is enough here because the waiting branch never calls it.
    SecondaryStreamWindow(isWaiting = true, content = {})
}
