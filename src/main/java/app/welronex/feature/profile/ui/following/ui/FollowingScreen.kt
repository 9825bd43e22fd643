/*
 * Shows a paged list of followed users under a top bar with a back button, and turns each user
 * action into a FollowingEvent passed to onEvent. FollowingScreen supplies the scaffold and passes
 * its inner padding to FollowingScreenContent. That function collects the paging flow held in
 * state and lays out one row per item count, plus at most one loading row.
 */
package app.welronex.feature.profile.ui.following.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import app.welronex.composeui.R
import app.welronex.composeui.components.CommonTopBar
import app.welronex.composeui.components.profile.FollowingItem
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.feature.profile.ui.following.state.FollowingEvent
import app.welronex.feature.profile.ui.following.state.FollowingState

@Composable
fun FollowingScreen(
    state: FollowingState,
    onEvent: (FollowingEvent) -> Unit)
{
    // The lambda parameter `it` is the scaffold's inner padding, and the content applies it so
    // rows are not drawn under the top bar.
    WelroNexScaffold(
        topBar = {
            CommonTopBar(
                title = "Following",
                onBackClick = { onEvent(FollowingEvent.NavigateBack) }
            )
        },
        content = { FollowingScreenContent(state, onEvent, it) }
    )
}

@Composable
fun FollowingScreenContent(
    state: FollowingState,
    onEvent: (FollowingEvent) -> Unit,
    paddingValues: PaddingValues
){
    // Reading followingItems[index] tells the paging library which position was accessed so it can
    // load further pages; the value can be null when that position is not loaded yet.
    val followingItems = state.followingList.collectAsLazyPagingItems()

    // The background is applied before the padding, so the colour fills the whole area while the
    // list itself stays inside the padded region.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.compose_ui_background))
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LazyColumn(
            modifier = Modifier.padding(horizontal = getSdp(dp = 10), vertical = getSdp(dp = 10)),
            verticalArrangement = Arrangement.spacedBy(getSdp(dp = 10))
        ) {
            items(count = followingItems.itemCount) { index ->
                val entity = followingItems[index]
                // Each callback forwards the userid of the value FollowingItem hands back, and the
                // third option does nothing.
                FollowingItem(
                    entity = entity,
                    onClick = { onEvent(FollowingEvent.NavigateToChatDetailsScreen(it.userid)) },
                    onOption1Click = { onEvent(FollowingEvent.UnFollowUser(it.userid)) },
                    onOption2Click = { onEvent(FollowingEvent.ViewProfile(it.userid)) },
                    onOption3Click = { }
                )

            }

            // A single loading row: initial load takes precedence over append
            when {
                // When neither refresh nor append is Loading, for example after an error or once
                // loading is finished, no loading row is added.
                followingItems.loadState.refresh is LoadState.Loading -> {
                    item(content = FollowingLambda1)
                }
                followingItems.loadState.append is LoadState.Loading -> {
                    item(content = FollowingLambda2)
                }
            }

        }
    }
}

@Preview(showBackground = true)
@Composable
fun FollowingScreenPreview() {
    WelroNexAppTheme {
    }
}
