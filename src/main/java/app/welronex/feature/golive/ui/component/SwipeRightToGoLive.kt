/*
 * Renders a slide-to-confirm bar: a circular thumb is dragged right along a gradient track, over a
 * label with a moving shine. Drag deltas change one pixel offset, rawX. A progress fraction and a
 * completed flag are derived from rawX, and they drive the thumb colour, its glyph and the label
 * text. When a drag stops past the threshold fraction or fast enough, complete locks input, fires
 * optional haptics, springs the thumb to the end and then calls onClick; otherwise the thumb
 * springs back to zero. All animations are coroutines in one composition scope, and a new unlocked
 * drag cancels any that are still running.
 */
package app.welronex.feature.golive.ui.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.welronex.composeui.R
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import androidx.compose.runtime.rememberCoroutineScope

/**
 * Draws a bar of exactly width by height, and the thumb's travel is derived from width. The
 * velocity limit of 1500 that forces completion is in pixels per second, so it does not scale with
 * density.
 */
@Composable
fun SwipeRightGoLive(
    modifier: Modifier = Modifier,
    width: Dp = 320.dp,
    height: Dp = 56.dp,
    thumbSize: Dp = 52.dp,
    cornerRadius: Dp = 28.dp,
    thumbPadding: Dp = 5.dp,
    text: String = "Swipe right to go live",
    thresholdFraction: Float = 0.92f,
    enableHaptics: Boolean = true,
    resetAfterComplete: Boolean = false,
    onClick: () -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    val haptics: HapticFeedback = LocalHapticFeedback.current

    val start = colorResource(R.color.compose_ui_button_gradients_1)
    val end = colorResource(R.color.compose_ui_button_gradients_2)
    val bgGradient = Brush.horizontalGradient(listOf(start, end))

    // This is only the bar width in pixels; the thumb's usable range is computed below.
    val maxDragPx = with(density) { width.toPx() }
    val thumbPx = with(density) { thumbSize.toPx() }
    val padPx = with(density) { thumbPadding.toPx() }
    val edgeGuardPx = 20f
    // The thumb's travel range is [0, thumbMaxX] in pixels: the bar width minus the thumb and its
    // padding on both sides. For example, 320.dp at density 2 gives 640px, so thumbMaxX is 516px.
    val thumbMaxX = (maxDragPx - thumbPx - padPx * 2).coerceAtLeast(0f)

    // rawX is the thumb's offset from its padded start position. locked makes both drag deltas and
    // drag-stop handling ignored from completion until an optional reset.
    var rawX by remember { mutableStateOf(0f) }
    var locked by remember { mutableStateOf(false) }

    // A zero range gives 0 instead of dividing by zero. For example, rawX 258 with thumbMaxX 516
    // gives 0.5.
    val progressRaw by remember {
        derivedStateOf { if (thumbMaxX == 0f) 0f else (rawX / thumbMaxX).coerceIn(0f, 1f) }
    }
    // The half-pixel tolerance absorbs float error from the spring. If the bar is too narrow and
    // thumbMaxX is 0, rawX 0 already satisfies this, so completed is true from the start.
    val completed by remember { derivedStateOf { rawX >= thumbMaxX - 0.5f } }

    // Fades over 180 ms whenever completed flips, in either direction.
    val thumbBg by animateColorAsState(
        targetValue = if (completed) Color(0xFF161616) else Color.White,
        animationSpec = tween(180), label = "thumbBg"
    )

    val labelGradient = Brush.horizontalGradient(listOf(start, end))

    // Shine animation over the label text
    val shine = rememberInfiniteTransition(label = "labelShimmer")
    // Sweeps from -200 to 600 pixels in the label's own draw space over 2.2 s at a constant speed,
    // then jumps back and repeats; it is not scaled to the label width.
    val shineX by shine.animateFloat(
        initialValue = -200f,
        targetValue = 600f,
        animationSpec = infiniteRepeatable(
            animation = tween(2200, easing = LinearEasing)
        ),
        label = "shineX"
    )

    // Each delta is added, then clamped to [0, thumbMaxX], so a fast fling cannot push the thumb
    // off the track. While locked, deltas are dropped so the finger cannot fight the completion
    // spring.
    val dragState = rememberDraggableState { delta ->
        if (!locked) {
            rawX = (rawX + delta).coerceIn(0f, thumbMaxX)
        }
    }

    val frontText = if (completed) "Starting…" else text

    // The order matters: completed wins first, then the chevron appears past 8% progress (about 41
    // px of a 516 px range), and otherwise GO shows.
    val thumbSymbol = when {
        completed -> "LIVE"
        progressRaw > 0.08f -> "›"  // chevron while user is interacting
        else -> "GO"
    }

    // ---------- RENDER ----------
    Box(
        modifier = modifier
            .width(width)
            .height(height)
            .clip(RoundedCornerShape(cornerRadius))
            .background(bgGradient)
            .border(1.dp, Color.White.copy(alpha = 0.18f), RoundedCornerShape(cornerRadius))
            .draggable(
                state = dragState,
                orientation = Orientation.Horizontal,
                onDragStarted = { if (!locked) scope.coroutineContext.cancelChildren() },
                onDragStopped = { velocity ->
                    if (locked) return@draggable
                    if (progressRaw >= thresholdFraction || velocity > 1500f) {
                        // rawX is passed as getter and setter lambdas so the helper's coroutine
                        // can read and write it. The trailing lambda is setX.
                        complete(
                            enableHaptics,
                            haptics,
                            thumbMaxX,
                            { locked = it },
                            onClick,
                            resetAfterComplete,
                            scope,
                            { rawX }) { rawX = it }
                    } else {
                        // Below the threshold and too slow, the thumb springs back to the start
                        // but stays unlocked.
                        animateThumbTo(scope, { rawX }, { rawX = it }, 0f)
                    }
                }
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        // Label (with shimmer)
        Text(
            text = frontText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .drawWithContent {
                    // Drawing the text first lets the soft-light rect blend over the rendered
                    // glyphs rather than under them.
                    drawContent() // draw first, then overlay shine
                    // The gradient runs diagonally from (x0, 0) to (x0 + 120, height). The linear
                    // gradient clamps to its transparent end colours, so only this band is lit.
                    val band = 120f // shimmer width
                    val x0 = shineX
                    val brush = Brush.linearGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.White.copy(alpha = 0.35f),
                            Color.Transparent
                        ),
                        start = Offset(x0, 0f),
                        end = Offset(x0 + band, size.height)
                    )
                    // draw shimmer over the text
                    drawRect(brush = brush, blendMode = BlendMode.Softlight)
                },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium.copy(
                color = Color.White,
                fontWeight = FontWeight.Bold,
            )
        )

        // Thumb
        Box(
            modifier = Modifier
                .offset { IntOffset((padPx + rawX).roundToInt(), 0) }
                .size(thumbSize)
                .clip(CircleShape)
                .background(thumbBg)
                .border(1.dp, Color.White.copy(alpha = 0.35f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Once completed, fixed LIVE text in a pale colour replaces the gradient glyph.
            if (completed) {
                Text(
                    "LIVE",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.ExtraBold,
                    color = Color(0xFFFFF6D5)
                )
            } else {
                // Gradient glyph so the arrow/GO matches the bar
                val glyph = thumbSymbol
                // The brush in the span paints the glyph with the same start-to-end gradient as
                // the bar. The chevron gets 18 sp because it is a single narrow character.
                val baseStyle = SpanStyle(
                    fontSize = if (glyph == "›") 18.sp else 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    brush = labelGradient
                )
                Text(
                    buildAnnotatedString {
                        withStyle(baseStyle) {
                            append(glyph)
                        }
                    }
                )
            }
        }

        Spacer(Modifier.width(thumbPadding))
    }
}

// -------- Helpers that don't touch UI directly --------
private fun complete(
    enableHaptics: Boolean,
    haptics: HapticFeedback,
    thumbMaxX: Float,
    setLocked: (Boolean) -> Unit,
    onClick: () -> Unit,
    resetAfterComplete: Boolean,
    scope: CoroutineScope,
    getX: () -> Float,
    setX: (Float) -> Unit,
) {
    // Locking comes before the animation, so later drags neither move rawX nor cancel this spring,
    // because onDragStarted cancels only when unlocked.
    setLocked(true)
    if (enableHaptics) haptics.performHapticFeedback(HapticFeedbackType.LongPress)
    // onClick runs only after the thumb reaches thumbMaxX. If the scope is cancelled first, for
    // example when the composable leaves composition, onClick is skipped.
    animateThumbTo(scope, getX, setX, thumbMaxX) {
        onClick()
        // Unlocking comes before the return spring, so a new drag can cancel that spring and take
        // the thumb from wherever it is.
        if (resetAfterComplete) {
            setLocked(false)
            animateThumbTo(scope, getX, setX, 0f)
        }
    }
}

private fun animateThumbTo(
    scope: CoroutineScope,
    getX: () -> Float,
    setX: (Float) -> Unit,
    target: Float,
    onEnd: (() -> Unit)? = null
) {
    scope.launch {
        // Starting from the current rawX lets the spring continue from the thumb's present spot. A
        // damping ratio of 1 is critically damped, so the spring does not overshoot and rawX stays
        // between 0 and thumbMaxX.
        val anim = androidx.compose.animation.core.Animatable(getX())
        anim.animateTo(target, spring(dampingRatio = 1f, stiffness = 400f)) { setX(value) }
        // This runs only when animateTo returns normally; cancellation throws out of the coroutine
        // and skips it.
        onEnd?.invoke()
    }
}
