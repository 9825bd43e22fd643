/*
 * Draws a draggable floating window for one secondary stream and keeps a map, shared between such
 * windows, of where each window sits so that windows are not left on top of each other. A window
 * starts at the right edge, placed below the ones with lower indices. While it is dragged, its
 * position is clamped to the screen margins. On release it slides to the nearer side edge. If
 * another window is already there, it moves to a free slot below that window, then above it, and
 * otherwise to the opposite edge. Map values hold the top-left corner of each window in pixels.
 */
package app.welronex.feature.livestream.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.welronex.core.designsystem.theme.getSdp
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Every instance both reads and writes `streamPositions`, so all windows must receive the same
 * map. An entry is added on first composition and replaced at the end of each drag; nothing here
 * removes entries.
 */
@Composable
fun DraggableSecondaryStream(
    streamId: String,
    index: Int,
    streamPositions: MutableMap<String, Pair<Float, Float>>,
    content: @Composable () -> Unit,
    isSelected: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: ((streamId: String) -> Unit)? = null
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()

    // These pixel sizes are the footprint used for the clamp and overlap checks. The size actually
    // drawn comes from `getSdp` below.
    val streamWidthPx = with(density) { 120.dp.toPx() }
    val streamHeightPx = with(density) { 160.dp.toPx() }
    val dropSpacingPx: Float = with(density) { 24.dp.toPx() }
    val streamSpacingPx: Float = with(density) { 16.dp.toPx() }
    val screenWidthPx = with(density) { screenWidth.toPx() }
    val screenHeightPx = with(density) { screenHeight.toPx() }

    val topSafeMargin = with(density) { 8.dp.toPx() }
    val bottomSafeMargin: Float = with(density) { 240.dp.toPx() }

    // Initial position: right edge, stacked vertically by index
    val initialX = screenWidthPx - streamWidthPx - streamSpacingPx // Start at right edge
    // For example, at a density of 1 and index 2, the window starts at y = 8 + 2 × (160 + 16) =
    // 360 px.
    val initialY = topSafeMargin + (index * (streamHeightPx + streamSpacingPx))


    // `remember` has no keys, so the start position is computed only once. A later change of index
    // or screen size does not move an existing window.
    val offsetX = remember { Animatable(initialX) }
    val offsetY = remember { Animatable(initialY) }

    // Registers the start position once, so other windows' overlap checks can see this window
    // before it is ever dragged.
    LaunchedEffect(Unit) {
        streamPositions[streamId] = offsetX.value to offsetY.value
    }

    val sdp100 = getSdp(100)
    val sdp150 = getSdp(150)

    val finalModifier = modifier
        .offset {
            IntOffset(
                offsetX.value.roundToInt(),
                offsetY.value.roundToInt()
            )
        }
        .pointerInput(streamId) {
            detectDragGestures(
                onDrag = { change, dragAmount ->
                    change.consume()

                    val newX = (offsetX.value + dragAmount.x).coerceIn(
                        with(density) { 16.dp.toPx() },
                        screenWidthPx - streamWidthPx - with(density) { 16.dp.toPx() }
                    )
                    val newY = (offsetY.value + dragAmount.y).coerceIn(
                        topSafeMargin,
                        maxOf(topSafeMargin, screenHeightPx - streamHeightPx - bottomSafeMargin)
                    )

                    coroutineScope.launch {
                        // `snapTo` suspends, so each drag event launches its own coroutine to jump
                        // the window to the clamped point.
                        offsetX.snapTo(newX)
                        offsetY.snapTo(newY)
                    }
                },
                onDragEnd = {
                    val currentX = offsetX.value
                    val currentY = offsetY.value

                    // Snap to nearest horizontal edge
                    val snapX = if (currentX < screenWidthPx / 2) {
                        // The choice compares the left corner with half the screen width. For
                        // example, with a 400 px screen, x = 150 goes to the left edge at 16 px.
                        with(density) { 16.dp.toPx() }
                    } else {
                        screenWidthPx - streamWidthPx - with(density) { 16.dp.toPx() }
                    }

                    // Check for overlap with other streams
                    val conflictingStream = streamPositions.entries.find { entry ->
                        if (entry.key == streamId) return@find false

                        val otherX = entry.value.first
                        val otherY = entry.value.second

                        // Two windows conflict when their x values differ by less than one width
                        // and their y values differ by less than one height plus spacing. For
                        // example, y values of 200 and 300 differ by 100, which is under 176, so
                        // they overlap.
                        val xOverlap = abs(otherX - snapX) < streamWidthPx
                        val yOverlap = abs(otherY - currentY) < (streamHeightPx + streamSpacingPx)

                        xOverlap && yOverlap
                    }

                    coroutineScope.launch {
                        // With no conflict, only x animates and the drop height is kept. The map
                        // is written only after the animation finishes, so other windows read the
                        // old position until then.
                        if (conflictingStream == null) {
                            offsetX.animateTo(snapX, animationSpec = tween(300))
                            streamPositions[streamId] = snapX to currentY
                        } else {
                            val conflictingY = conflictingStream.value.second

                            // Try below
                            val belowY = conflictingY + streamHeightPx + dropSpacingPx
                            // The slot below counts only if its bottom stays above the bottom
                            // margin and no window other than the conflicting one lies within a
                            // width and height of it. The conflicting window is matched by value,
                            // so any window stored at the very same point is skipped too.
                            val canDropBelow = belowY + streamHeightPx < screenHeightPx - bottomSafeMargin &&
                                    streamPositions.filterKeys { it != streamId }.values.none { position ->
                                        position != conflictingStream.value &&
                                                abs(position.first - snapX) < streamWidthPx &&
                                                abs(position.second - belowY) < streamHeightPx
                                    }

                            // Try above
                            val aboveY = conflictingY - streamHeightPx - dropSpacingPx
                            val canDropAbove = aboveY > topSafeMargin &&
                                    streamPositions.filterKeys { it != streamId }.values.none { position ->
                                        position != conflictingStream.value &&
                                                abs(position.first - snapX) < streamWidthPx &&
                                                abs(position.second - aboveY) < streamHeightPx
                                    }

                            when {
                                // The slot below is tried before the slot above. The x and y
                                // animations run one after the other, not at the same time.
                                canDropBelow -> {
                                    offsetX.animateTo(snapX)
                                    offsetY.animateTo(belowY)
                                    streamPositions[streamId] = snapX to belowY
                                }
                                canDropAbove -> {
                                    offsetX.animateTo(snapX)
                                    offsetY.animateTo(aboveY)
                                    streamPositions[streamId] = snapX to aboveY
                                }
                                else -> {
                                    // No free slot on this edge: move to the opposite edge, keeping the height
                                    val alignedX = if (snapX < screenWidthPx / 2) {
                                        screenWidthPx - streamWidthPx - with(density) { 16.dp.toPx() }
                                    } else {
                                        with(density) { 16.dp.toPx() }
                                    }

                                    // The opposite edge is used without any further overlap check.
                                    offsetX.animateTo(alignedX)
                                    offsetY.animateTo(currentY)

                                    streamPositions[streamId] = alignedX to currentY
                                }
                            }
                        }
                    }
                }
            )
        }

    Box(
        modifier = finalModifier
    ) {
        // Taps report this window's `streamId`. `isSelected` is passed on as the loading flag.
        Box(
            modifier = Modifier
                .width(sdp100)
                .height(sdp150)
                .clickable { onClick?.invoke(streamId) }
        ) {
            SecondaryStreamWindow(
                content = content,
                isLoading = isSelected
            )
        }
    }
}
