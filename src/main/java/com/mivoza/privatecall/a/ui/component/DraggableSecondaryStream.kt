/*
 * Shows a draggable floating tile for a secondary stream that stays within screen bounds while
 * dragged and snaps to the left or right edge on release. All tiles share one mutable map, keyed
 * by stream id, that holds each tile's last settled top-left pixel position. Each tile writes its
 * own entry once on first composition and again after every drop, and reads the other entries to
 * avoid overlapping them. During a drag the offsets follow the pointer without touching the map.
 * On release, a collision check picks the side slot, a slot below or above the blocking tile, or
 * the opposite edge.
 */
package com.mivoza.privatecall.a.ui.component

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
 * The index only sets the starting row, so tiles with consecutive indices start stacked down the
 * right edge. Tapping the inner tile reports the stream id through onMinimizeClick, and nothing
 * happens when that callback is null.
 */
@Composable
fun DraggableSecondaryStream(
    streamId: String,
    index: Int,
    streamPositions: MutableMap<String, Pair<Float, Float>>,
    content: @Composable () -> Unit,
    isUserReconnected: Boolean = false,
    modifier: Modifier = Modifier,
    onMinimizeClick: ((String) -> Unit)? = null
){
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()

    // Layout math uses these fixed dp sizes, converted to pixels, rather than the width and height
    // the inner tile is drawn with below.
    val streamWidthPx = with(density) { 120.dp.toPx() }
    val streamHeightPx = with(density) { 160.dp.toPx() }
    val streamMarginPx = with(density) { 24.dp.toPx() }
    val spacingPx = with(density) { 16.dp.toPx() }

    // The screen size comes from the configuration in dp and is converted here, so every position
    // below is in pixels.
    val screenWidthPx = with(density) { configuration.screenWidthDp.dp.toPx() }
    val screenHeightPx = with(density) { configuration.screenHeightDp.dp.toPx() }
    val statusBarHeight = with(density) { 8.dp.toPx() }
    val bottomSafeZone = with(density) { 240.dp.toPx() }

    // Start on the right edge with a 16dp gap; at density 1 on a 400dp wide screen this is 400 -
    // 120 - 16 = 264.
    val initialXPx = screenWidthPx - streamWidthPx - with(density) { 16.dp.toPx() }
    // Each index moves the start down one tile height plus spacing; index 2 at density 1 gives 8 +
    // 2 * (160 + 16) = 360.
    val initialYPx = statusBarHeight + index * (streamHeightPx + spacingPx)

    // remember has no keys, so later changes to index or screen size do not move a tile that is
    // already shown.
    val offsetX = remember { Animatable(initialXPx) }
    val offsetY = remember { Animatable(initialYPx) }

    // Keyed on Unit, this records the starting position in the shared map once, so other tiles can
    // collide with it before it is ever dragged.
    LaunchedEffect(Unit) {
        streamPositions[streamId] = Pair(offsetX.value, offsetY.value)
    }

    val width = getSdp(100)
    val height = getSdp(150)

    Box(
        modifier = modifier
            .offset { IntOffset(offsetX.value.roundToInt(), offsetY.value.roundToInt()) }
            .pointerInput(streamId) {
                // Gesture detection restarts only when streamId changes. Each drag step consumes
                // the event and clamps the position horizontally between the two edge slots.
                // Vertically it clamps from the top margin down to where the tile's bottom would
                // enter the bottom safe zone, and maxOf keeps that range valid on screens too
                // short for it.
                detectDragGestures(
                    onDrag = { change, dragAmount ->
                        change.consume()

                        val newX = (offsetX.value + dragAmount.x).coerceIn(
                            with(density) { 16.dp.toPx() },
                            screenWidthPx - streamWidthPx - with(density) { 16.dp.toPx() }
                        )
                        val newY = (offsetY.value + dragAmount.y).coerceIn(
                            statusBarHeight,
                            maxOf(statusBarHeight, screenHeightPx - streamHeightPx - bottomSafeZone)
                        )

                        scope.launch {
                            // Snapping runs in a coroutine launched per drag event, and the shared
                            // map is not updated until the drag ends.
                            offsetX.snapTo(newX)
                            offsetY.snapTo(newY)
                        }
                    },
                    // Snap to the nearest side; if another stream is there, stack below or above it,
                    // otherwise move to the opposite side.
                    onDragEnd = {
                        val dropY = offsetY.value
                        val snapX = if (offsetX.value < screenWidthPx / 2)
                            with(density) { 16.dp.toPx() }
                        else
                            screenWidthPx - streamWidthPx - with(density) { 16.dp.toPx() }

                        val collidingEntry = streamPositions.entries.find { (otherId, pos) ->
                            otherId != streamId &&
                                    abs(pos.first - snapX) < streamWidthPx &&
                                    abs(pos.second - dropY) < streamHeightPx + spacingPx
                        }

                        scope.launch {
                            // With no neighbour near the chosen side, only X animates, over 300
                            // ms, and the tile keeps the Y where it was dropped.
                            if (collidingEntry == null) {
                                offsetX.animateTo(snapX, tween(300))
                                streamPositions[streamId] = Pair(snapX, dropY)
                            } else {
                                // A collision means another stored tile lies within one tile width
                                // horizontally and within one tile height plus spacing vertically
                                // of the drop point.
                                val base = collidingEntry.value
                                // Candidate slots sit a full tile height plus the 24dp margin away
                                // from the blocking tile; at density 1 with a base Y of 200 these
                                // are 384 and 16.
                                val belowY = base.second + streamHeightPx + streamMarginPx
                                val aboveY = base.second - streamHeightPx - streamMarginPx

                                // Below fits only if the bottom edge stays above the safe zone and
                                // no stream other than base or this one already occupies that slot.
                                // The pos != base check compares the pairs by value.
                                val belowFits = belowY + streamHeightPx < screenHeightPx - bottomSafeZone &&
                                        streamPositions.filterKeys { it != streamId }.values.none { pos ->
                                            pos != base &&
                                                    abs(pos.first - snapX) < streamWidthPx &&
                                                    abs(pos.second - belowY) < streamHeightPx
                                        }

                                // Above is used only when below does not fit. It needs the top to
                                // stay below the top margin and the slot to be free by the same
                                // overlap test.
                                val aboveFits = aboveY > statusBarHeight &&
                                        streamPositions.filterKeys { it != streamId }.values.none { pos ->
                                            pos != base &&
                                                    abs(pos.first - snapX) < streamWidthPx &&
                                                    abs(pos.second - aboveY) < streamHeightPx
                                        }

                                when {
                                    // These animateTo calls use the default spec and run one after
                                    // the other, so the tile slides sideways first and then
                                    // vertically. The map entry is written only after both finish.
                                    belowFits -> {
                                        offsetX.animateTo(snapX)
                                        offsetY.animateTo(belowY)
                                        streamPositions[streamId] = Pair(snapX, belowY)
                                    }

                                    aboveFits -> {
                                        offsetX.animateTo(snapX)
                                        offsetY.animateTo(aboveY)
                                        streamPositions[streamId] = Pair(snapX, aboveY)
                                    }

                                    else -> {
                                        // If neither slot is free, the tile moves to the other
                                        // edge at its drop height, without checking for tiles
                                        // already there.
                                        val oppositeX = if (snapX < screenWidthPx / 2)
                                            screenWidthPx - streamWidthPx - with(density) { 16.dp.toPx() }
                                        else
                                            with(density) { 16.dp.toPx() }

                                        offsetX.animateTo(oppositeX)
                                        offsetY.animateTo(dropY)
                                        streamPositions[streamId] = Pair(oppositeX, dropY)
                                    }
                                }
                            }
                        }
                    }
                )
            }
    ) {
        Box(
            modifier = Modifier
                .width(width)
                .height(height)
                .clickable { onMinimizeClick?.invoke(streamId) }
        ) {
            // isUserReconnected is passed as the window's loading flag.
            SecondaryStreamWindow(
                loading = isUserReconnected,
                content = content
            )
        }
    }
}
