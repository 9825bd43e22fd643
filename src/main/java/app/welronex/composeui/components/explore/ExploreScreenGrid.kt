/*
 * Lays out paged explore streams in a fixed three-column lazy grid, sizing each cell from the
 * screen width. Loaded entries come first; during the initial refresh, fifteen placeholder cells
 * follow, otherwise a full-width loader row appears while the next page appends. Clicked entities
 * are passed to the caller.
 */
package app.welronex.composeui.components.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.welronex.composeui.components.BottomLoader
import app.welronex.core.designsystem.theme.sdp
import app.welronex.model.local.stream.ExploreStreamListItemEntity

@Composable
fun ExploreScreenGrid(
    streamsList: LazyPagingItems<ExploreStreamListItemEntity>,
    onItemClicked: (ExploreStreamListItemEntity) -> Unit = {}
)
{
    val columnsCount = remember { 3 }
    val configuration = LocalConfiguration.current
    val listWidth = configuration.screenWidthDp.sdp
    val spaceSize = 2.sdp
    // Two gaps separate three columns, so if the width came to 360.dp and the gap to 2.dp, each
    // cell is (360 − 4) / 3 ≈ 118.7.dp wide.
    val itemWidth = (listWidth - (spaceSize * (columnsCount - 1))) / columnsCount
    // Width divided by height, so a 118.7.dp cell is about 169.6.dp tall.
    val aspectRatio = remember { 0.7f }

    val listState = rememberLazyGridState()

    LazyVerticalGrid(
        columns = GridCells.Fixed(columnsCount),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(spaceSize),
        horizontalArrangement = Arrangement.spacedBy(spaceSize),
    ) {
        // Reading an index through the paging items lets paging fetch further pages as the user
        // scrolls, and may yield null for entries not yet loaded.
        items(streamsList.itemCount) { index ->
            ExploreGridItem(
                modifier = Modifier
                    .width(itemWidth)
                    .aspectRatio(aspectRatio),
                entity = streamsList[index],
                onClick = onItemClicked
            )
        }

        if (streamsList.loadState.refresh is LoadState.Loading) {
            items(15) {
                ExploreGridItem(
                    modifier = Modifier
                        .width(itemWidth)
                        .aspectRatio(aspectRatio)
                        .graphicsLayer {
                            // Placeholders are drawn fully opaque with no render effect.
                            this.renderEffect = null
                            this.alpha = 1f
                        },
                    isLoading = true
                )
            }
        } else if (streamsList.loadState.append is LoadState.Loading) {
            // The span of 3 matches columnsCount so the loader fills a whole row; change both
            // together.
            item(span = { GridItemSpan(3) }) {
                BottomLoader()
            }
        }
    }
}
