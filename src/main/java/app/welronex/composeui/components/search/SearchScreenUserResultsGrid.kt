/*
 * Shows user search results in a three-column vertical grid of fixed-ratio cells, each rendering
 * one result item that passes its user to the click callback. The caller owns the scroll state, so
 * the grid's position can be kept or driven from outside.
 */
package app.welronex.composeui.components.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app.welronex.core.designsystem.theme.sdp
import app.welronex.model.local.feature.profile.UserEntity

@Composable
fun SearchScreenUserResultsGrid(
    usersList: List<UserEntity>,
    gridState: LazyGridState,
    onItemClicked: (UserEntity) -> Unit = {}
) {
    // The column count feeds both the width formula and GridCells.Fixed, so the two always agree.
    val columns = remember { 3 }
    // With three columns there are two 2.sdp gaps, so the cell width is (screen − 4.sdp) / 3,
    // based on the screen width rather than the grid's measured width.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Cell width: screen width minus the spacing between columns, split evenly
    val width =
        (screenWidthDp.sdp - 2.sdp * (columns - 1)) / columns
    // Width to height is 3:4, so each cell is taller than it is wide.
    val aspectRatio = remember { 3f / 4f }
    // Click lambdas read this holder, so they always call the newest callback.
    val rememberedOnItemClicked = rememberUpdatedState(onItemClicked)
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 7.sdp),
        state = gridState,
        verticalArrangement = Arrangement.spacedBy(2.sdp),
        horizontalArrangement = Arrangement.spacedBy(2.sdp)
    ) {
        // Items are addressed by index with no keys, so identity follows position in the list.
        items(
            count = usersList.size,
        ) { index ->
            AnimatedVisibility(
                visible = true,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                // The clicked user is looked up by index in the list from the latest composition.
                SearchScreenUserResultLazyRowListItem(
                    modifier = Modifier
                        .width(width)
                        .aspectRatio(aspectRatio, true),
                    entity = usersList[index],
                    onClick = { rememberedOnItemClicked.value(usersList[index]) }
                )
            }
        }
    }
}
