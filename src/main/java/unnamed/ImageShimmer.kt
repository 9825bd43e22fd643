/*
 * Animated placeholder box in which a dark gradient band sweeps diagonally across a rounded clip
 * and restarts every 1.2 seconds. The infinite transition drives the band's offset, and each frame
 * rebuilds the brush from it.
 */
package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box

@Composable
fun ImageShimmer(modifier: Modifier = Modifier, cornerRadius: Dp = 2.dp) {
  // The stops run dark to light to dark, so the brightest streak sits in the middle of the band.
  val gradient = listOf(Color(0xFF23272A), Color(0xFF2C2F34), Color(0xFF444952), Color(0xFF2C2F34), Color(0xFF23272A))
  // The value runs linearly from 0 to 1000 over 1200 ms, then snaps back to 0. Reading .value here
  // recomposes the box on every frame. At 600 ms the value is 500, so the band spans (100,100) to
  // (900,900).
  val translation = rememberInfiniteTransition(label = "shimmerAnim").animateFloat(0f, 1000f, infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart), label = "shimmerAnimFloat").value
  // Diagonal gradient band that slides with the animated offset
  val shaderBrush = Brush.linearGradient(gradient, start = Offset(translation - 400f, translation - 400f), end = Offset(translation + 400f, translation + 400f))
  // The clip comes before the background, so the gradient is painted only inside the rounded
  // corners.
  Box(modifier = modifier.clip(RoundedCornerShape(cornerRadius)).background(shaderBrush))
}

@Composable
@Preview
fun ImageShimmerPreview() = ImageShimmer(Modifier.fillMaxSize())
