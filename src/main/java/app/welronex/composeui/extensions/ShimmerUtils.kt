/*
 * Builds a diagonal gradient brush whose position sweeps along the x axis in an endless loop,
 * giving a moving shimmer over placeholders.
 */
package app.welronex.composeui.extensions

import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object ShimmerUtils {
    /**
     * The stops go dim, brighter, dim, so the middle stop forms the moving highlight band.
     */
    private val shimmerColors = listOf(
        Color.LightGray.copy(alpha = 0.25f),
        Color.White.copy(alpha = 0.4f),
        Color.LightGray.copy(alpha = 0.25f)
    )

    @Composable
    fun createShimmerBrush(): Brush {
        val transition = rememberInfiniteTransition(label = "")
        // The offset moves from -400 to 1200 pixels over 1500ms at constant speed and then
        // restarts, so each pass begins left of the origin.
        val translateAnim = transition.animateFloat(
            initialValue = -400f,
            targetValue = 1200f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1500, easing = LinearEasing)
            ),
            label = ""
        )

        // Make gradient animated
        return remember(translateAnim.value) {
            // The gradient spans 400 pixels on both axes from the current offset; at value 0 it
            // runs from (0,0) to (400,400).
            Brush.linearGradient(
                colors = shimmerColors,
                start = Offset(translateAnim.value, 0f),
                end = Offset(translateAnim.value + 400f, 400f)
            )
        }
    }
}
