/*
 * Draws a looping placeholder shimmer that fills whatever size the caller's modifier gives the
 * empty Box. An infinite transition moves a value linearly from 0 to 1000 over 1200 ms, and that
 * value positions a three-stop gradient used as the Box background.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun StoryImageShimmer(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "story_shimmer")
    // Restart snaps back to 0 after reaching 1000, so each sweep runs left to right, measured in
    // the same pixel units as the gradient offsets.
    val translate by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "story_shimmer_anim"
    )

    // A 200px wide highlight band sweeps horizontally as translate advances
    val brush = Brush.linearGradient(
        colors = listOf(
            Color.DarkGray.copy(alpha = 0.4f),
            Color.LightGray.copy(alpha = 0.6f),
            Color.DarkGray.copy(alpha = 0.4f)
        ),
        start = Offset(translate - 200f, 0f),
        end = Offset(translate, 0f)
    )

    // For example, at translate 500 the band spans x=300 to x=500 with the lightest stop at x=400,
    // and the default clamp tile mode fills the rest with dark gray.
    Box(modifier = modifier.background(brush))
}
