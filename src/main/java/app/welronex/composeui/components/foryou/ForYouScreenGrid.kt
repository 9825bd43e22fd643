/*
 * Lays out the For You feed as a two-column lazy grid. Stream tiles come first, then six skeleton
 * tiles while loading or an end footer, then deduplicated suggested-user cards and an optional
 * suggested footer. Two derived flags watch the grid's last visible index and, through
 * LaunchedEffects, ask the caller for the next page of streams or suggestions when the end comes
 * within four items. The caller owns gridState and all list data. Cells that appear while the grid
 * is idle fade and slide in over 220 ms through fadeSlideEnter, while during a scroll they snap
 * straight to full progress.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.welronex.composeui.components.BottomLoader
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.welronex.core.designsystem.theme.sdp
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import kotlin.math.abs

/**
 * Two identical loader lambdas back the two footers below, each a single top-level instance.
 */
private val forYouGridBottomLoader1: @Composable LazyGridItemScope.() -> Unit = {
    BottomLoader()
}

private val forYouGridBottomLoader2: @Composable LazyGridItemScope.() -> Unit = {
    BottomLoader()
}

/** Footer once the stream grid has reached its end. */
@Composable
fun LazyGridItemScope.ForYouScreenGridBottom() = forYouGridBottomLoader1()

/** Footer once the suggested-users part of the grid has reached its end. */
@Composable
fun LazyGridItemScope.ForYouScreenGridSuggestedBottom() = forYouGridBottomLoader2()

/**
 * isLoading and isEndOfList decide what follows the streams. showSuggestedUsers gates the
 * suggestion cards but not the suggested footer.
 */
@Composable
fun ForYouScreenGrid(
    streamsList: List<ForYouStreamListItemEntity>,
    isLoading: Boolean,
    isEndOfList: Boolean,
    onStreamClick: (ForYouStreamListItemEntity) -> Unit = {},
    onLoadNextPage: () -> Unit,
    suggestedUsers: List<UserEntity> = emptyList(),
    showSuggestedUsers: Boolean = false,
    gridState: LazyGridState,
    isSuggestedEndOfList: Boolean = false,
    onSuggestedUserClick: (UserEntity) -> Unit = {},
    onLoadNextSuggestedPage: () -> Unit = {},
) {
    // The column count feeds GridCells.Fixed, the cell width and the footer spans, so all three
    // stay in step.
    val columns = remember { 2 }
    val config = LocalConfiguration.current

    // Cell width is the scaled screen width less one 2-sdp gap per inner column boundary, divided
    // by the column count. With 2 columns that is (width - 2.sdp) / 2.
    val itemWidth = (config.screenWidthDp.sdp - 2.sdp * (columns - 1)) / columns

    // Width-to-height ratio shared by stream tiles and user cards, so a cell's height is its width
    // divided by 0.75; for example, 180dp wide gives 240dp tall.
    val aspectRatio = remember { 0.75f }

    // Users with a repeated id keep only their first occurrence. The keys, the cards and the
    // suggested page threshold all use this list.
    val distinctSuggestedUsers = remember(suggestedUsers) {
        suggestedUsers.distinctBy { it.id }
    }

    // Set of laid-out grid indices read from layoutInfo. Stream cells match on their own index,
    // and user cards match on an offset index.
    val visibleIndices by remember(gridState) {
        derivedStateOf { gridState.layoutInfo.visibleItemsInfo.map { it.index }.toSet() }
    }

    val isScrolling by remember(gridState) {
        derivedStateOf { gridState.isScrollInProgress }
    }

    // A fast scroll means a scroll in progress with the first visible item more than 120 px past
    // its top.
    val isFastScroll by remember(gridState) {
        derivedStateOf {
            isScrolling && abs(gridState.firstVisibleItemScrollOffset) > 120
        }
    }

    // Request the next page once the last visible item is within 4 items of the end
    val shouldLoadMoreStreams by remember(streamsList.size, isEndOfList, gridState) {
        derivedStateOf {
            // lastVisibleIndex is -1 before anything is laid out. For example, 20 streams give a
            // threshold of 16, so the flag turns true once index 16 or later is visible. With 3
            // streams the threshold is -1, so the flag is true from the start.
            val lastVisibleIndex = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            val threshold = streamsList.size - 4
            !isEndOfList && streamsList.isNotEmpty() && lastVisibleIndex >= threshold
        }
    }

    // Keyed on the Boolean, the effect calls onLoadNextPage only when the flag becomes true. If
    // the flag stays true after a page arrives, no second request is made until it drops back to
    // false.
    LaunchedEffect(shouldLoadMoreStreams) {
        if (shouldLoadMoreStreams) {
            onLoadNextPage()
        }
    }

    val shouldLoadMoreSuggested by remember(
        streamsList.size,
        distinctSuggestedUsers.size,
        isSuggestedEndOfList,
        showSuggestedUsers,
        gridState
    ) {
        derivedStateOf {
            val lastVisibleIndex = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            // Counts only streams and distinct users, not the skeleton or footer cells. For
            // example, 20 streams and 10 users give a threshold of 26.
            val totalSize = streamsList.size + distinctSuggestedUsers.size
            val threshold = totalSize - 4
            showSuggestedUsers &&
                    !isSuggestedEndOfList &&
                    distinctSuggestedUsers.isNotEmpty() &&
                    lastVisibleIndex >= threshold
        }
    }

    // Works the same way as the stream effect: one request for suggestion pages each time the flag
    // turns true.
    LaunchedEffect(shouldLoadMoreSuggested) {
        if (shouldLoadMoreSuggested) {
            onLoadNextSuggestedPage()
        }
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        state = gridState,
        verticalArrangement = Arrangement.spacedBy(2.sdp),
        horizontalArrangement = Arrangement.spacedBy(2.sdp),
    ) {

        // Appending the index keeps keys unique when two streams share an id or both lack one; a
        // stream with no id uses "stream" as its prefix.
        itemsIndexed(
            items = streamsList,
            key = { index, item ->
                "${item.id ?: "stream"}_$index"
            },
            contentType = { _, _ -> "stream" }
        ) { index, item ->

            val isVisible = visibleIndices.contains(index)

            // The progress target is 0 only while the grid is idle and this index is not among the
            // visible ones. Idle changes animate over 220 ms, and during any scroll the value
            // snaps to 1 with no delay.
            val enterAlpha by animateFloatAsState(
                targetValue = if (!isFastScroll && !isScrolling && !isVisible) 0f else 1f,
                animationSpec = tween(
                    durationMillis = if (!isFastScroll && !isScrolling) 220 else 0,
                    easing = LinearOutSlowInEasing
                ),
                label = "stream_enter"
            )

            // Slide direction derived from the item key's parity
            val direction = remember(item.id, index) {
                val key = item.id ?: index.toString()
                // An even hash gives -1, so with 14.dp the tile starts 14 units above its place.
                // An odd hash gives +1, so it starts below.
                if ((key.hashCode() and 1) == 0) -1 else 1
            }

            ForYouGridItem(
                modifier = Modifier
                    .width(itemWidth)
                    .aspectRatio(aspectRatio)
                    .fadeSlideEnter(
                        progress = enterAlpha,
                        slideDp = 14.dp * direction
                    ),
                entity = item,
                onItemClick = onStreamClick
            )
        }

        // While loading, six skeleton tiles follow the streams, and the end footer is not shown
        // even if isEndOfList is true.
        if (isLoading) {
            items(6) {
                ForYouGridItem(
                    modifier = Modifier
                        .width(itemWidth)
                        .aspectRatio(aspectRatio)
                        .graphicsLayer { alpha = 1f },
                    isLoading = true
                )
            }
        } else if (isEndOfList) {
            // The footer spans every column, so it takes a row of its own.
            item(span = { GridItemSpan(columns) }) {
                ForYouScreenGridBottom()
            }
        }

        // Suggestion cards come after the streams and after whichever skeleton or footer cells are
        // shown.
        if (showSuggestedUsers && distinctSuggestedUsers.isNotEmpty()) {

            // The grid indices of these cards start after the streams plus 6 skeleton tiles while
            // loading, or 1 footer at the end; the visibility check adds that offset. For example,
            // 20 streams with the end footer puts the first user at index 21.
            itemsIndexed(
                items = distinctSuggestedUsers,
                key = { index, user ->
                    "${user.id}_$index"
                },
                contentType = { _, _ -> "fake" }
            ) { index, user ->

                val isVisible = visibleIndices.contains(
                    streamsList.size + (if (isLoading) 6 else if (isEndOfList) 1 else 0) + index
                )

                val enterAlpha by animateFloatAsState(
                    targetValue = if (!isFastScroll && !isScrolling && !isVisible) 0f else 1f,
                    animationSpec = tween(
                        durationMillis = if (!isFastScroll && !isScrolling) 220 else 0,
                        easing = LinearOutSlowInEasing
                    ),
                    label = "fake_enter"
                )

                // Uses the opposite parity rule to the stream tiles: an even id hash slides by
                // +12.dp.
                val direction = remember(user.id, index) {
                    if ((user.id.hashCode() and 1) == 0) 1 else -1
                }

                // The click lambda binds the user because FakeProfileCard's onClick takes no
                // argument. Sizing goes through width and aspectRatio rather than through the
                // modifier.
                FakeProfileCard(
                    user = user,
                    width = itemWidth,
                    aspectRatio = aspectRatio,
                    onClick = { onSuggestedUserClick(user) },
                    modifier = Modifier.fadeSlideEnter(
                        progress = enterAlpha,
                        slideDp = 12.dp * direction
                    )
                )
            }
        }

        // Shown whenever isSuggestedEndOfList is true, even when suggestions are hidden or empty.
        if (isSuggestedEndOfList) {
            item(span = { GridItemSpan(columns) }) {
                ForYouScreenGridSuggestedBottom()
            }
        }
    }
}

/**
 * Maps progress to alpha and vertical offset in a graphics layer, clamping progress to 0..1 first.
 * Progress 0 gives alpha 0.85 and a translationY equal to slideDp's raw number. Progress 1 gives
 * alpha 1 and no offset. For example, 0.5 with 14.dp gives alpha 0.925 and translationY 7.
 */
private fun Modifier.fadeSlideEnter(
    progress: Float,
    slideDp: Dp
): Modifier {
    return graphicsLayer {
        val current = progress.coerceIn(0f, 1f)
        alpha = 0.85f + (current * 0.15f)
        translationY = (1f - current) * slideDp.value
    }
}
