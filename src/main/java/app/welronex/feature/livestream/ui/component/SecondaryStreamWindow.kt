/*
 * Draws a fixed-size, rounded grey card for a secondary stream. While isLoading is true it shows a
 * spinning loader icon over a waiting message; otherwise it shows the caller's content. The spin
 * is driven by one Animatable that starts when the card enters composition and keeps running
 * whichever branch is shown. The preview renders the loading state.
 */
package app.welronex.feature.livestream.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

@Composable
internal fun SecondaryStreamWindow(content: @Composable () -> Unit, isLoading: Boolean = false) {
    // Kept across recompositions, so each recomposition reads the current angle instead of
    // restarting at zero.
    val rotationAngle = remember { Animatable(0f) }
    // The Unit key launches the animation once per entry into composition. Each pass runs linearly
    // from 0 to 360 degrees in 2000 ms, then restarts at 0, which looks identical to 360, so the
    // icon turns at a steady one revolution every two seconds.
    LaunchedEffect(Unit) {
        rotationAngle.animateTo(
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(2000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            )
        )
    }

    // Alpha applies to the whole card, including any content. Shadow comes before clip so the clip
    // does not cut off the shadow.
    Box(
        modifier = Modifier
            .alpha(0.4f)
            .width(100.sdp)
            .height(150.sdp)
            .shadow(
                elevation = 2.sdp,
                shape = RoundedCornerShape(6.sdp),
                ambientColor = Color(0x40000000),
                spotColor = Color(0x40000000)
            )
            .clip(shape = RoundedCornerShape(6.sdp))
            .background(Color(0xFF8A8A8A))
    ) {
        if (isLoading) {
            Column(
                modifier =
                    Modifier
                        .padding(6.sdp)
                        .align(alignment = Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_stream_loader),
                    contentDescription = null,
                    modifier = Modifier.rotate(rotationAngle.value),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.height(height = 8.sdp))
                Text(
                    text = "Waiting for stream...",
                    style = subtitleTextStyle().copy(fontSize = 10.ssp),
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // Shown only when not loading. The 0.4 alpha and the 6 sdp rounded clip still apply to
            // it.
            content()
        }
    }
}

@Preview
@Composable
fun SecondaryStreamWindowPreview() {
    SecondaryStreamWindow(content = {}, isLoading = true)
}
