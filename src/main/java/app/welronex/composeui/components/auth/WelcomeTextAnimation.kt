/*
 * Shows a centred, two-layer title that fades in, rises with a small overshoot, swells slightly
 * and then springs back to rest, ending with a brief shrink-and-return. One launched coroutine
 * drives three Animatable values in strict sequence. Both Text layers read the same values each
 * frame, so they always move together.
 */
package app.welronex.composeui.components.auth

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

@Composable
fun WelcomeTextAnimation(
    modifier: Modifier = Modifier.fillMaxSize(),
    text: String = "welcome to salsa.you"
) {
    // graphicsLayer translationY is in pixels, so the text begins 120 px below its resting place,
    // overshoots to -8 and then springs back to 0.
    val translateY = remember { Animatable(120f) }   // start slightly lower
    val scale      = remember { Animatable(0.92f) }
    val alpha      = remember { Animatable(0f) }
    val fontFamily = FontFamily.Default

    // The Unit key means this sequence runs once for as long as the composable stays in
    // composition. Each animateTo suspends until it finishes, so the steps play one after another,
    // with no overlap: 320 ms of fade, then 420 ms of rise, then 420 ms of scale.
    LaunchedEffect(Unit) {
        // Fade in
        alpha.animateTo(1f, animationSpec = tween(320, easing = FastOutSlowInEasing))

        // Rise + bump
        translateY.animateTo(
            targetValue = -8f,
            animationSpec = tween(420, easing = FastOutSlowInEasing)
        )
        // The scale bump only starts after the rise has fully finished; it does not run alongside
        // it.
        scale.animateTo(
            targetValue = 1.06f,
            animationSpec = tween(420, easing = FastOutSlowInEasing)
        )

        // Settle to baseline
        translateY.animateTo(0f, spring(dampingRatio = 0.55f, stiffness = 300f))
        scale.animateTo(1f,  spring(dampingRatio = 0.60f, stiffness = 350f))

        // Gentle “breath”
        delay(900)
        // The last two steps take 800 ms in all, moving the scale from 1 to 0.995 and back to 1.
        scale.animateTo(0.995f, tween(400))
        scale.animateTo(1f,     tween(400))
    }

    // Reading .value during composition means this composable recomposes whenever an animation
    // ticks, and the graphicsLayer blocks pick up the new numbers.
    val y = translateY.value
    val s = scale.value
    val a = alpha.value

    // The faint copy and the main title are stacked at the centre with identical transforms, so
    // the copy stays exactly under the title.
    Box(modifier, contentAlignment = Alignment.Center) {
        // Soft shadow
        Text(
            text = text,
            modifier = Modifier
                .drawBehind {}
                .graphicsLayer {
                    translationY = y
                    scaleX = s
                    scaleY = s
                    // The layer alpha multiplies the colour alpha, so when fully faded in the
                    // copy's effective opacity is 0.22 × 0.85 ≈ 0.19.
                    this.alpha = a * 0.85f
                },
            style = TextStyle(
                color = Color.White.copy(alpha = 0.22f),  // tweak shadow darkness
                fontSize = 36.sp,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center
            )
        )

        // Main title
        Text(
            text = text,
            modifier = Modifier.graphicsLayer {
                translationY = y
                scaleX = s
                scaleY = s
                this.alpha = a
            },
            style = TextStyle(
                color = Color.White,
                fontSize = 36.sp,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center
            )
        )
    }
}
