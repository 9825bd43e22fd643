/*
 * Shows a full-screen "Connecting.." overlay while a private call dials, with a pulsing circle
 * behind the creator's picture, the name in capitals, and a per-minute rate badge, and loops a
 * ringing sound for as long as the screen stays in composition. A single infinite transition
 * drives both the opacity and the size of the circle, so the two pulse in step. The sound starts
 * once when the screen enters composition and is stopped and released when it leaves. The preview
 * renders the screen with placeholder settings and no-op callbacks.
 */
package com.mivoza.privatecall.ui.caller.ui.component

import android.media.MediaPlayer
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.remote.stream.request.StreamSettingsRequest
import app.welronex.privatecall.R
import kotlinx.coroutines.awaitCancellation

/**
 * Renders the dialing overlay; the picture comes from imageUrl when it is non-null and non-empty,
 * otherwise from the drawable imageRes, and ratePerMinute is shown verbatim, so the default gives
 * "250 / min".
 */
@Composable
fun PrivateCallDialingScreen(
    settings: StreamSettingsRequest,
    onSettingsUpdated: (StreamSettingsRequest) -> Unit,
    creatorName: String,
    imageUrl: String? = null,
    imageRes: Int,
    onEndCall: () -> Unit,
    onToggleMic: () -> Unit,
    onToggleCamera: () -> Unit,
    ratePerMinute:String ="250"
) {
    // Both animations below run 1500 ms linearly and then reverse, so a full pulse takes 3000 ms
    // and the circle is faintest (alpha 0.2) exactly when it is smallest (scale 1.0).
    val transition = rememberInfiniteTransition(label = "RippleAnim")

    // Opacity change karega 0.2 se 0.8 ke beech
    val circleAlpha by transition.animateFloat(
        initialValue = 0.2f,
        targetValue = 0.8f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "AlphaAnim"
    )

    // Size change karega 1.0 se 1.4 ke beech
    val circleScale by transition.animateFloat(
        initialValue = 1f,
        targetValue = 1.4f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "ScaleAnim"
    )
    val context = LocalContext.current

    // Keyed on Unit, this effect runs once per entry into composition rather than on every
    // recomposition, so the sound is not restarted while the animations redraw the screen.
    LaunchedEffect(Unit) {
        // Raw folder ki call sound
        val mediaPlayer = MediaPlayer.create(context, R.raw.call)
        mediaPlayer.isLooping = true
        // Volume is a 0 to 1 scale per channel, so both channels play at a tenth of the current
        // stream volume.
        mediaPlayer.setVolume(0.1f, 0.1f)
        mediaPlayer.start()

        // Stop karne ke liye jab ye screen dispose hogi tab
        try {
            // Suspends until the effect's coroutine is cancelled, which happens when this
            // composable leaves composition; without it the block would finish at once and the
            // finally clause would stop the sound immediately.
            awaitCancellation()
        } finally {
            // The player is stopped before it is released, and it must be released here or it
            // keeps holding its native playback resources after the screen is gone.
            mediaPlayer.stop()
            mediaPlayer.release()
        }
    }

// screen ko touch karne se click ko block karo
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xF22A2A2A))
            .pointerInput(Unit) {}, // Touch events block honge niche na jaayein
        contentAlignment = Alignment.Center
    ) {
        // The column fills the full-screen box, and Arrangement.Top with fixed spacers places
        // every element at a set distance from the top rather than centring it vertically.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // --- Top Spacing + Status Tag ---
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = "Connecting..",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(modifier = Modifier.height(70.dp))

            // --- Image Section + RIPPLE ---
            Box(contentAlignment = Alignment.Center, modifier = Modifier.size(250.dp)) {
                // Ripple Effect Background Circle
                Box(
                    modifier = Modifier
                        .requiredSize(300.dp*circleScale)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = circleAlpha))
                )

                // An empty string is treated like null, so imageUrl = "" falls back to the
                // imageRes drawable.
                if (!imageUrl.isNullOrEmpty()) {
                    // graphicsLayer enlarges the 180 dp picture to about 234 dp when drawn while
                    // its layout size stays 180 dp. The clip comes after the layer, so the
                    // circular crop is enlarged along with it and still fits inside the 250 dp
                    // parent.
                    WelroNexAsyncImage(
                        url = imageUrl,
                        modifier = Modifier
                            .size(180.dp)
                            .graphicsLayer(scaleX = 1.3f, scaleY = 1.3f)
                            .clip(CircleShape)
                    )
                } else {
                    // Crop fills the 180 dp square before the circular clip, so non-square
                    // drawables are trimmed rather than letterboxed.
                    Image(
                        painter = painterResource(id = imageRes),
                        contentDescription = "Profile Picture",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .size(180.dp)
                            .graphicsLayer(scaleX = 1.3f, scaleY = 1.3f)
                            .clip(CircleShape)
                    )
                }
            }

            Spacer(modifier = Modifier.height(40.dp))

            // --- Creator Name ---
            Text(
                text = creatorName.uppercase(),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(40.dp))

            // --- Minute Price Badge ---
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .wrapContentWidth()
            ) {
                // Color.Unspecified leaves the coin drawable in its own colours instead of tinting
                // it with the content colour.
                Icon(
                    painter = painterResource(id = app.welronex.composeui.R.drawable.ic_new_coin_icon),
                    contentDescription = null,
                    tint = Color.Unspecified,
                    modifier = Modifier.size(11.sdp)
                )
                Spacer(Modifier.width(4.dp))
                // The rate is inserted as given with no formatting, so "1,000" would display as
                // "1,000 / min".
                Text(
                    text = "$ratePerMinute / min",
                    color = Color.White,
                    fontFamily = FontFamily(Font(app.welronex.composeui.R.font.ptsans_regular)),
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1
                )
            }
        }
    }
}


@Preview(showBackground = true)
@Composable
fun PreviewPrivateCallDialingScreen() {
    // The six values are passed by position in the order the request's constructor declares them.
    val dummyRequest = StreamSettingsRequest(
        "dummy-stream-id",
        false,
        true,
        "front",
        "anyone",
        "anyone"
    )

    // No imageUrl is passed, so the preview always draws the local drawable, and ratePerMinute
    // keeps its default of "250".
    PrivateCallDialingScreen(
        settings = dummyRequest,
        onSettingsUpdated = { /* no-op for preview */ },
        creatorName = "Creator Name",
        imageRes = app.welronex.composeui.R.drawable.female,
        onEndCall = { /* no-op */ },
        onToggleMic = { /* no-op */ },
        onToggleCamera = { /* no-op */ }
    )
}
