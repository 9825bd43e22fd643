/*
 * Draws a round avatar over a translucent white circle that grows from the avatar's size to 1.4
 * times that size and fades out, restarting every 1.5 seconds. One infinite transition drives a
 * single scale value. The ring reads that value inside a graphics layer, so only drawing changes
 * on each frame. The outer box reserves room for the ring at full scale.
 */
package app.welronex.composeui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Round avatar with a white ring pulsing out from behind it (1 to 1.4 times, fading as it grows),
 * as while a call connects.
 */
@Composable
fun PulsingAvatar(avatarUrl: String?, modifier: Modifier = Modifier, size: Dp = 120.dp) {
    val transition = rememberInfiniteTransition(label = "PulsingAvatar")
    // Linear from 1 to 1.4 with Restart, so the ring jumps back to the avatar's size after each
    // 1500 ms cycle instead of shrinking back.
    val scale by transition.animateFloat(
        initialValue = 1f, targetValue = 1.4f,
        animationSpec = infiniteRepeatable(tween(1500, easing = LinearEasing), RepeatMode.Restart),
        label = "PulseScale"
    )
    // Sized for the largest ring, so a 120.dp avatar gets a 168.dp box.
    Box(modifier = modifier.size(size * 1.4f), contentAlignment = Alignment.Center) {
        // alpha = 1.4 - scale gives 0.4 at scale 1 and 0 at scale 1.4. Multiplied by the
        // background's 0.5 alpha, the ring fades from 0.2 to fully clear.
        Box(
            Modifier
                .size(size)
                .graphicsLayer { scaleX = scale; scaleY = scale; alpha = 1.4f - scale }
                .background(Color.White.copy(alpha = 0.5f), CircleShape)
        )
        // Drawn after the ring so it sits on top, at the ring's unscaled size.
        WelroNexAsyncImage(url = avatarUrl, modifier = Modifier.size(size).clip(CircleShape))
    }
}
