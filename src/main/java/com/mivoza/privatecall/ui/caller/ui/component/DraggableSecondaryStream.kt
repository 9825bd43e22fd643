/*
 * Renders one secondary stream card as a draggable overlay whose pixel offset is held in two
 * Animatables and whose resting position is written into a map shared by all streams, keyed by
 * stream id. Dragging moves the card directly within screen bounds, and releasing it runs a
 * placement pass that reads the other streams' recorded positions to avoid stacking on them.
 * Because every card reads and writes the same map, where one card settles depends on what the
 * others have recorded.
 */
package com.mivoza.privatecall.ui.caller.ui.component

import android.annotation.SuppressLint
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
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
fun DraggableSecondaryStream(
    streamId: String,
    index: Int,
    streamPositions: MutableMap<String, Pair<Float, Float>>,
    content: @Composable () -> Unit,
    isActive: Boolean = false,
    modifier: Modifier = Modifier,
    onStreamClick: ((String) -> Unit)? = null
) {
    // Screen size comes from the configuration in dp and is turned into pixels below, so all
    // geometry is in the same units as the offset.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()

    // Clamping, start positions and collision tests use this 120 by 160 dp box rather than the
    // card size set further down.
    val streamWidthPx = with(density) { 120.dp.toPx() }
    val streamHeightPx = with(density) { 160.dp.toPx() }
    val dropSpacingPx = with(density) { 24.dp.toPx() }
    val spacingPx = with(density) { 16.dp.toPx() }
    val screenWidthPx = with(density) { screenWidth.toPx() }
    val screenHeightPx = with(density) { screenHeight.toPx() }
    val topSafeMarginPx = with(density) { 8.dp.toPx() }
    // The drag clamp keeps the card's bottom at least this far above the screen bottom, and the
    // below-slot test uses the same limit.
    val bottomSafeMarginPx = with(density) { 240.dp.toPx() }

    // Streams start stacked along the right edge, one below another by index
    val offsetX = remember {
        Animatable(screenWidthPx - streamWidthPx - spacingPx)
    }
    val offsetY = remember {
        // At density 1, index 2 starts at 8 + 2 * (160 + 16) = 360 px.
        Animatable(topSafeMarginPx + index * (streamHeightPx + spacingPx))
    }

    // Runs once when the card enters composition, so its start position is in the map before any
    // card's overlap test reads it.
    LaunchedEffect(Unit) {
        streamPositions[streamId] = Pair(offsetX.value, offsetY.value)
    }

    val cardWidth = getSdp(100)
    val cardHeight = getSdp(150)

    Box(
        modifier = modifier
            .offset { IntOffset(offsetX.value.roundToInt(), offsetY.value.roundToInt()) }
            .pointerInput(streamId) {
                // Keying pointerInput on streamId restarts gesture detection if the id changes.
                detectDragGestures(
                    onDragEnd = {
                        // Snap to the nearer horizontal edge
                        val snappedX = if (offsetX.value < screenWidthPx / 2)
                            with(density) { 16.dp.toPx() }
                        else
                            screenWidthPx - streamWidthPx - with(density) { 16.dp.toPx() }

                        val currentY = offsetY.value

                        val overlap = streamPositions.entries.firstOrNull { (id, pos) ->
                            id != streamId &&
                                    abs(pos.first - snappedX) < streamWidthPx &&
                                    abs(pos.second - currentY) < (streamHeightPx + spacingPx)
                        }

                        // On overlap, try below the other stream, then above it, otherwise move to the opposite edge
                        scope.launch {
                            // Only the first overlapping entry found is handled. Without overlap
                            // only X animates, over 300 ms, and Y stays where the drag left it.
                            if (overlap == null) {
                                offsetX.animateTo(snappedX, animationSpec = tween(300))
                                streamPositions[streamId] = Pair(snappedX, currentY)
                            } else {
                                // At density 1, with the other stream at y = 200, belowY = 200 +
                                // 160 + 24 = 384 and aboveY = 200 - 160 - 24 = 16.
                                val belowY = overlap.value.second + streamHeightPx + dropSpacingPx
                                val aboveY = overlap.value.second - streamHeightPx - dropSpacingPx

                                // The below slot is free when its bottom stays above the bottom
                                // margin and no other recorded stream lies within one width
                                // horizontally and one height vertically of it.
                                val isFreeBelow = (belowY + streamHeightPx < screenHeightPx - bottomSafeMarginPx) &&
                                        streamPositions.filterKeys { it != streamId }.values.none {
                                            // Positions are compared as Pair values, so any stream
                                            // recorded at exactly the overlapped position is
                                            // skipped as well.
                                            it != overlap.value &&
                                                    abs(it.first - snappedX) < streamWidthPx &&
                                                    abs(it.second - belowY) < streamHeightPx
                                        }

                                // The above slot needs its top strictly below the 8 dp top margin.
                                val isFreeAbove = (aboveY > topSafeMarginPx) &&
                                        streamPositions.filterKeys { it != streamId }.values.none {
                                            it != overlap.value &&
                                                    abs(it.first - snappedX) < streamWidthPx &&
                                                    abs(it.second - aboveY) < streamHeightPx
                                        }

                                when {
                                    // Below wins over above. animateTo suspends, so X finishes
                                    // moving before Y starts, both with the default animation
                                    // spec.
                                    isFreeBelow -> {
                                        offsetX.animateTo(snappedX)
                                        offsetY.animateTo(belowY)
                                        streamPositions[streamId] = Pair(snappedX, belowY)
                                    }

                                    isFreeAbove -> {
                                        offsetX.animateTo(snappedX)
                                        offsetY.animateTo(aboveY)
                                        streamPositions[streamId] = Pair(snappedX, aboveY)
                                    }

                                    else -> {
                                        // The opposite edge is picked from the snapped side, and Y
                                        // is kept without another overlap test at that edge.
                                        val sideX = if (snappedX < screenWidthPx / 2)
                                            screenWidthPx - streamWidthPx - with(density) { 16.dp.toPx() }
                                        else with(density) { 16.dp.toPx() }

                                        offsetX.animateTo(sideX)
                                        offsetY.animateTo(currentY)
                                        streamPositions[streamId] = Pair(sideX, currentY)
                                    }
                                }
                            }
                        }
                    },
                    onDrag = { change, dragAmount ->
                        change.consume()

                        val newX = (offsetX.value + dragAmount.x)
                            .coerceIn(
                                with(density) { 16.dp.toPx() },
                                screenWidthPx - streamWidthPx - with(density) { 16.dp.toPx() }
                            )

                        val newY = (offsetY.value + dragAmount.y)
                            .coerceIn(
                                topSafeMarginPx,
                                maxOf(topSafeMarginPx, screenHeightPx - streamHeightPx - bottomSafeMarginPx)
                            )

                        scope.launch {
                            // snapTo suspends, hence the launch. The map is not updated while
                            // dragging, only when the drag ends.
                            offsetX.snapTo(newX)
                            offsetY.snapTo(newY)
                        }
                    }
                )
            }
    ) {
        // Clicks anywhere on the card report its streamId, and nothing happens when no callback is
        // given.
        Box(
            modifier = Modifier
                .width(cardWidth)
                .height(cardHeight)
                .clickable(onClick = { onStreamClick?.invoke(streamId) })
        ) {
            // The isActive flag is passed to the window as its loading state.
            SecondaryStreamWindow(
                content = content,
                loading = isActive,
            )
        }
    }
}
