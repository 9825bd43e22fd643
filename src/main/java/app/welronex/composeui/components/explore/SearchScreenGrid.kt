/*
 * Shows paged stream entries from streamsList as a three-column lazy grid of
 * SearchScreenLazyRowListItem cells. Each cell's width comes from the screen width after taking
 * away the two 2.sdp gaps, and its height comes from a fixed aspect ratio. Taps go through one
 * remembered callback that forwards to the newest onItemClicked. While the paging refresh is
 * loading, loading-state cells follow the items; while an append is loading, a full-width row is
 * added instead.
 */
package app.welronex.composeui.components.explore

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import app.welronex.composeui.components.search.SearchScreenLazyRowListItem
import app.welronex.core.designsystem.theme.sdp
import app.welronex.model.local.stream.ForYouStreamListItemEntity

@Suppress("MagicNumber")
@Composable
internal fun SearchScreenGrid(
    streamsList: LazyPagingItems<ForYouStreamListItemEntity>,
    gridState: LazyGridState,
    onItemClicked: (ForYouStreamListItemEntity) -> Unit = {}
) {
    val columns = remember { 3 }
    // Subtracts the (columns - 1) gaps that spacedBy(2.sdp) puts between cells, then splits the
    // rest evenly. With 3 columns and a width of 364 sdp units, (364 - 4) / 3 = 120.
    val itemWidth = (LocalConfiguration.current.screenWidthDp.sdp -
        2.sdp * (columns - 1)) / columns
    // Width divided by height is 0.75, so a 120-wide cell is 160 tall.
    val itemAspectRatio = remember { 0.75f }
    // Wrapping onItemClicked in a State lets each cell's callback stay the same object while
    // always calling the latest lambda the caller passed.
    val rememberedOnItemClicked = rememberUpdatedState(onItemClicked)

    LazyVerticalGrid(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 7.sdp),
        columns = GridCells.Fixed(columns),
        state = gridState,
        verticalArrangement = Arrangement.spacedBy(2.sdp),
        horizontalArrangement = Arrangement.spacedBy(2.sdp)
    ) {
        // Reading streamsList[index] rather than peeking lets paging fetch more pages as cells
        // come into view. The entry can be null for a slot whose page has not arrived yet.
        items(streamsList.itemCount) { index ->
            AnimatedVisibility(
                visible = true,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                SearchScreenLazyRowListItem(
                    modifier = Modifier
                        .width(itemWidth)
                        .aspectRatio(itemAspectRatio, matchHeightConstraintsFirst = true),
                    entity = streamsList[index],
                    onClick = remember(rememberedOnItemClicked) {
                        { rememberedOnItemClicked.value(it) }
                    }
                )
            }
        }

        // Fifteen cells fill five full rows at three columns. They come after any items already
        // counted above.
        if (streamsList.loadState.refresh is LoadState.Loading) {
            // Placeholder cells shown while the first page loads
            items(15) {
                SearchScreenLazyRowListItem(
                    modifier = Modifier
                        .width(itemWidth)
                        .aspectRatio(itemAspectRatio)
                        .graphicsLayer {
                            alpha = 1f
                            renderEffect = null
                        },
                    isLoading = true
                )
            }
        } else if (streamsList.loadState.append is LoadState.Loading) {
            // Spanning all 3 columns puts this row on a line of its own, however full the last row
            // of items is.
            item(span = { GridItemSpan(3) }) {
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                }
            }
        }
    }
}
