/*
 * Animates a logo that drops from its laid-out position to a fixed depth, bounces briefly upward
 * and springs back to rest, with an animated welcome text below it. One Animatable holds the
 * vertical pixel offset. A one-time coroutine runs three animateTo calls in sequence and then
 * fires the end callback.
 */
package app.welronex.composeui.components.auth

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.welronex.core.designsystem.theme.sdp
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

@Composable
fun DropToFixedThenBounce(
    @DrawableRes resId: Int,
    modifier: Modifier = Modifier.fillMaxSize(),
    dropHeightDp: Int = 350,
    dropDurationMs: Int = 3000,
    bouncePx: Int = -80,                // how far to bounce upward from target
    onAnimationEnd: () -> Unit = {},
) {
    val density = LocalDensity.current
    // Converts the drop distance to pixels so it shares units with bouncePx; for example, 350 dp
    // at density 2 gives 700 px.
    val targetPx = with(density) { dropHeightDp.dp.toPx() }

    // Starts at 0, the image's normal place in the column; positive values move it down.
    val offsetY = remember { Animatable(0f) }
    var finished by remember { mutableStateOf(false) }

    // Keyed on Unit, so the sequence runs once per entry into composition and ignores later
    // parameter changes. Each animateTo suspends until it finishes, which keeps the steps in
    // order.
    LaunchedEffect(Unit) {
        // 1) Drop
        offsetY.animateTo(
            targetValue = targetPx,
            animationSpec = tween(
                durationMillis = dropDurationMs,
                easing = FastOutSlowInEasing)
        )
        // The bounce target adds the negative bouncePx to targetPx, so 700 + (-80) = 620 lifts the
        // logo 80 px.
        delay(60)

        // 2) Bounce UP and come back DOWN to the target (no change at rest)
        offsetY.animateTo(
            targetValue = targetPx + bouncePx,          // go up a bit
            animationSpec = tween(                       // quick up
                durationMillis = 220,
                easing = FastOutSlowInEasing
            )
        )
        // A damping ratio below 1 lets the spring overshoot and oscillate around targetPx before
        // settling.
        offsetY.animateTo(
            targetValue = targetPx,                      // settle back to same resting Y
            animationSpec = spring(
                dampingRatio = 0.6f,
                stiffness = 280f
            )
        )

        // The flag limits onAnimationEnd to one call while this remembered state lives.
        if (!finished) { finished = true; onAnimationEnd() }
    }

    Column(modifier = modifier) {
        // The lambda offset reads the animated value at placement, so it moves the image without
        // changing the column's layout.
        Image(
            painter = painterResource(id = resId),
            contentDescription = "Logo",
            modifier = Modifier
                .offset { IntOffset(0, offsetY.value.roundToInt()) }
                .size(80.dp)
                .align(Alignment.CenterHorizontally)
        )
        Spacer(Modifier.height(30.sdp))
        WelcomeTextAnimation()
    }
}
