/*
 * Shows a full-screen outgoing-call view in Jetpack Compose while a looping tone plays, and
 * reports camera and mic toggles to the caller. The screen keeps no settings state of its own. The
 * caller passes in the current StreamSettingsRequest and gets back a copy with one flag flipped
 * through onSettingsUpdated, right after the matching toggle callback runs. An infinite transition
 * drives a pulsing circle behind the avatar. A LaunchedEffect owns a MediaPlayer for as long as
 * the composable stays in composition.
 */
package com.mivoza.privatecall.a.ui.component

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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.model.remote.stream.request.StreamSettingsRequest
import kotlinx.coroutines.awaitCancellation

/**
 * The icons read from settings as passed in, so they change only when the caller recomposes this
 * screen with the updated request.
 */
@Composable
fun PrivateCallDialingScreen(
    settings: StreamSettingsRequest,
    onSettingsUpdated: (StreamSettingsRequest) -> Unit,
    creatorName: String,
    profileImageUrl: String? = null,
    fallbackImageRes: Int,
    onEndCall: () -> Unit,
    onToggleMic: () -> Unit,
    onToggleCamera: () -> Unit
) {
    // Pulsing ripple animation around the avatar
    val transition = rememberInfiniteTransition(label = "RippleAnim")
    // Goes from 0.2 to 0.8 over 1500 ms and then reverses, so one bright-to-dim cycle takes 3000
    // ms; scale uses the same spec, so the two stay in step.
    val alpha by transition.animateFloat(
        initialValue = 0.2f, targetValue = 0.8f,
        animationSpec = infiniteRepeatable(tween(1500, easing = LinearEasing), RepeatMode.Reverse),
        label = "AlphaAnim"
    )
    // Multiplies the 300dp ripple size, so the circle grows from 300dp to 420dp and back.
    val scale by transition.animateFloat(
        initialValue = 1f, targetValue = 1.4f,
        animationSpec = infiniteRepeatable(tween(1500, easing = LinearEasing), RepeatMode.Reverse),
        label = "ScaleAnim"
    )

    // Plays the looping dialing tone while this screen is shown
    val context = LocalContext.current
    // Keying on Unit runs the effect once per entry into composition, so recompositions from
    // settings changes do not restart the tone.
    LaunchedEffect(Unit) {
        // create returns a player that is already prepared, which is why start can be called with
        // no separate prepare step.
        val mediaPlayer = MediaPlayer.create(context, app.welronex.privatecall.R.raw.call)
        mediaPlayer.isLooping = true

        mediaPlayer.setVolume(0.1f, 0.1f) // Sets left and right to 10% volume
        mediaPlayer.start()

        // Leaving composition cancels this coroutine, and awaitCancellation then throws
        // CancellationException, so the finally block is where the player gets stopped and
        // released.
        try {
            // This suspends the coroutine until this screen is destroyed
            awaitCancellation()
        } finally {
            // This executes the moment you navigate away
            mediaPlayer.stop()
            mediaPlayer.release()
        }
    }

    // The gradient runs between two orange shades across the whole screen behind every child.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    colors = listOf(Color(0xFFFF7043), Color(0xFFFF8A65))
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // SpaceBetween puts the first child at the top and the last at the bottom, and spreads the
        // title, avatar and name evenly between them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer is the top child, so it acts as a 40dp top margin above the title.
            Spacer(modifier = Modifier.height(40.dp))

            Text(
                text = "CALLING",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold
            )

            // --- AVATAR WITH SMOKE EFFECT ---
            Box(modifier = Modifier.size(250.dp), contentAlignment = Alignment.Center) {

                // Smoke circle that ripples outwards behind the avatar
                Box(
                    modifier = Modifier
                        .requiredSize(300.dp * scale)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = alpha))
                )

                // Conditional avatar loading
                if (!profileImageUrl.isNullOrEmpty()) {
                     // The image is laid out at 180dp but drawn at 1.3 times that, about 234dp, by
                     // graphicsLayer, so it stays inside the 250dp box while the ripple, sized
                     // with requiredSize, may spill past it.
                     WelroNexAsyncImage(
                         profileImageUrl,
                         modifier = Modifier.size(180.dp).graphicsLayer(scaleX = 1.3f, scaleY = 1.3f).clip(CircleShape)
                     )
                } else {
                    // Used when the URL is null or empty; Crop fills the circle without distorting
                    // the resource.
                    Image(
                        painter = painterResource(id = fallbackImageRes),
                        contentDescription = "Profile Picture",
                        modifier = Modifier.size(180.dp).graphicsLayer(scaleX = 1.3f, scaleY = 1.3f).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // Kotlin's uppercase() uses locale-invariant rules, so the name looks the same in any
            // device locale.
            Text(
                text = creatorName.uppercase(),
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(60.dp))

            // --- BOTTOM TOOLBAR ---
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 48.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // For example, with isCameraOn true, onToggleCamera runs first and then a copy
                // with isCameraOn false is reported; copy carries every other field over
                // unchanged.
                IconButton(
                    onClick = { onToggleCamera(); onSettingsUpdated(settings.copy(isCameraOn = !settings.isCameraOn)) },
                    modifier = Modifier.size(65.dp).background(Color.White.copy(alpha = 0.2f), CircleShape)
                ) {
                    // The icon resources come from two different modules' R classes, picked by the
                    // current camera flag.
                    Icon(
                        painter = painterResource(if(settings.isCameraOn) app.welronex.composeui.R.drawable.ic_video_call_icon  else app.welronex.privatecall.R.drawable.ic_camera_off   ),
                        contentDescription = "Camera Off",
                        modifier = Modifier.size(30.dp), tint = Color.White
                    )
                }

                // The tone stops only when the caller removes this screen from composition in
                // response to onEndCall.
                IconButton(
                    onClick = onEndCall,
                    modifier = Modifier.size(85.dp).background(Color.Red, CircleShape)
                ) {
                    EndCallIcon()
                }

                // Follows the same order as the camera button: the toggle callback first, then the
                // request with isMicMuted inverted.
                IconButton(
                    onClick = { onToggleMic(); onSettingsUpdated(settings.copy(isMicMuted = !settings.isMicMuted)) },
                    modifier = Modifier.size(65.dp).background(Color.White.copy(alpha = 0.2f), CircleShape)
                ) {
                    // A true isMicMuted shows the mic-off icon; false shows the mic-on icon.
                    Icon(
                        painter = painterResource(if (settings.isMicMuted) app.welronex.composeui.R.drawable.ic_mic_off_white else app.welronex.privatecall.R.drawable.ic_mic_on_private_call ),
                        contentDescription = "Mic Off",
                        modifier = Modifier.size(30.dp), tint = Color.White
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewPrivateCallDialingScreen() {
    // The arguments are positional, so each value maps to a field by the order of
    // StreamSettingsRequest's constructor parameters.
    val dummyRequest = StreamSettingsRequest(
        "dummy-stream-id",
        false,
        true,
        "front",
        "anyone",
        "anyone"
    )
    // profileImageUrl is left at its null default, so the preview renders the fallback image
    // branch.
    PrivateCallDialingScreen(
        settings = dummyRequest,
        onSettingsUpdated = {},
        creatorName = "Creator Name",
        fallbackImageRes = app.welronex.composeui.R.drawable.female,
        onEndCall = {},
        onToggleMic = {},
        onToggleCamera = {}
    )
}
