package app.welronex.composeui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.offset
import kotlin.ranges.coerceAtLeast

/**
 * Single-line text that scrolls horizontally as a marquee when it overflows.
 * We measure the intrinsic width and the container width; if text fits, we just render it.
 */
@Composable
fun MarqueeText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle,
    speed: Float = 30f,      // dp per second
    gap: Dp = 24.dp
) {
    val density = LocalDensity.current
    // Both widths are in pixels.
    var textWidth by remember { mutableStateOf(0f) }
    var containerWidth by remember { mutableStateOf(0f) }

    Box(
        modifier
            .fillMaxWidth()
            .clipToBounds()
            .onGloballyPositioned { containerWidth = it.size.width.toFloat() },
        contentAlignment = Alignment.TopStart
    ) {
        // Hidden measurer
        Text(
            text = text,
            style = style,
            modifier = Modifier.alpha(0f),                 // invisible
            softWrap = false,
            maxLines = 1,
            onTextLayout = { r: TextLayoutResult ->
                textWidth = r.size.width.toFloat()
            }
        )

        // Both widths start at 0 and are set only by layout callbacks, so the first composition
        // always takes this branch; the state writes then trigger recomposition.
        if (textWidth == 0f || containerWidth == 0f) {
            // First frame: just show it (avoid 0-size animations)
            Text(text = text, style = style, softWrap = false, maxLines = 1)
        } else if (textWidth <= containerWidth) {
            // No need to scroll
            Text(text = text, style = style, softWrap = false, maxLines = 1)
        } else {
            // Animate: (text [gap text])
            val carriageWidth = (textWidth + with(density) { gap.toPx() })
            // Duration is the time to travel one carriage width at speed dp per second. Example:
            // text 600 px plus a 24 dp gap at density 2 (48 px) gives 648 px; 30 dp/s is 60 px/s,
            // so 10.8 s or 10800 ms. The floor of 1 keeps the tween duration positive.
            val durationMs = (carriageWidth / with(density) { speed.dp.toPx() } * 1000).toInt().coerceAtLeast(1)
            val transition = rememberInfiniteTransition(label = "marq")
            // The offset runs from 0 to exactly one carriage width, so at the end the second copy
            // sits where the first began and the restart jump is not visible.
            val x by transition.animateFloat(
                initialValue = 0f,
                targetValue = carriageWidth,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMs, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "offset"
            )

            Row(
                modifier = Modifier.offset { IntOffset(-x.toInt(), 0) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(text = text, style = style, softWrap = false, maxLines = 1)
                // This spacer must stay equal to the gap added into carriageWidth, or the loop
                // will jump on restart.
                Spacer(Modifier.width(gap))
                Text(text = text, style = style, softWrap = false, maxLines = 1)
            }
        }
    }
}

@Preview(showBackground = true, widthDp = 340)
@Composable
private fun MarqueeText_preview_short() {
    MarqueeText("Short title", style = MaterialTheme.typography.titleMedium)
}

@Preview(showBackground = true, widthDp = 340)
@Composable
private fun MarqueeText_preview_long() {
    MarqueeText(
        "This is a somewhat longer title that will scroll horizontally",
        style = MaterialTheme.typography.titleMedium
    )
}
