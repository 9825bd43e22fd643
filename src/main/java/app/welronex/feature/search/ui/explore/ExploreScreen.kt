/*
 * Renders the explore tab as a scaffold with a search top bar and a bottom tab bar around a
 * pull-to-refresh grid of paged live streams. Navigation and reload requests leave through onEvent
 * as ExploreEvent values. Opening a stream does not: the screen builds an intent for
 * LiveStreamActivity itself from the pages loaded so far. The current user in ExploreState decides
 * whether the receiver balance shows in the bottom bar and whether a tapped stream may be opened.
 */
package app.welronex.feature.search.ui.explore

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex
import androidx.paging.compose.collectAsLazyPagingItems
import app.welronex.composeui.components.ExploreTopBar
import app.welronex.composeui.components.explore.ExploreScreenGrid
import app.welronex.core.designsystem.component.HomeSections
import app.welronex.core.designsystem.component.WelroNexAppBottomBar
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.feature.livestream.ui.LiveStreamActivity
import app.welronex.feature.search.state.explore.ExploreEvent
import app.welronex.feature.search.state.explore.ExploreState
import com.example.logger.SalsaLogger
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

@Composable
fun ExploreScreen(
    state: ExploreState,
    onEvent: (ExploreEvent) -> Unit
) {
    // The top bar sits in a Box raised to zIndex 1 so it is drawn above content that overlaps it.
    WelroNexScaffold(
        topBar = {
            Box(
                modifier = Modifier.zIndex(1f),
                contentAlignment = Alignment.TopStart
            ) {
                ExploreTopBar(
                    onTap = { onEvent(ExploreEvent.NavigateToSearchScreen) })
            }
        },
        bottomBar = {
            var isReceiverBalanceVisible = true

            if (state.isUserLocalLoaded) {
                // Until the local user has loaded, the balance stays visible. After that it shows
                // only when useReceiverBalance is true, so a loaded but null user hides it.
                isReceiverBalanceVisible = state.currentUser?.useReceiverBalance == true
            }

            WelroNexAppBottomBar(
                currentTabRoute = HomeSections.EXPLORE.route,
                onBottomTabClick = { route ->
                    onEvent(ExploreEvent.NavigateToOtherBottomTab(route))
                },
                isReceiverBalanceVisible = isReceiverBalanceVisible
            )
        }
    ) { paddingValues ->
        ExploreScreenContent(state = state, onEvent = onEvent, paddingValues = paddingValues)
    }
}

@Composable
private fun ExploreScreenContent(
    state: ExploreState,
    onEvent: (ExploreEvent) -> Unit,
    paddingValues: PaddingValues
) {
    // Logs the full state on every recomposition of this content.
    SalsaLogger.d("ExploreScreen", "ExploreScreenContent: ${state}")
    val context = LocalContext.current
    // Collects the paging flow into lazy items that the grid reads and that the click handler
    // snapshots.
    val streamsList = state.streamsList.collectAsLazyPagingItems()

    // Pull-to-refresh state
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = false)

    // SwipeRefresh composable
    SwipeRefresh(
        modifier = Modifier.zIndex(2f),
        state = swipeRefreshState,
        onRefresh = { onEvent(ExploreEvent.GetStreamsList) }
    ) {
        // The swipe state is created with isRefreshing fixed at false and is never changed here,
        // so the spinner is not held while GetStreamsList reloads.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = getSdp(10)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val scrollState = rememberLazyStaggeredGridState()

            // Only streams not published by the current user open. When no user is present, every
            // stream opens.
            ExploreScreenGrid(
                streamsList = streamsList,
                onItemClicked = { item ->
                    val currentUser = state.currentUser
                    if (currentUser == null ||
                        currentUser.id != item.streamObjectEntity.publisherId
                    ) {
                        // These three lists come from the same snapshot of loaded items, so index
                        // i in each one refers to the same stream. Null images and thumbnails
                        // become empty strings so the list lengths stay equal.
                        val streamListItems = streamsList.itemSnapshotList.items.map { it.streamObjectEntity.streamId }
                        val imageListItems = streamsList.itemSnapshotList.items.map { it.creatorImage ?: "" }
                        val thumbnailListItems = streamsList.itemSnapshotList.items.map { it.imageThumbnail ?: "" }
                        // Found by equality in the same snapshot. For example, tapping the third
                        // loaded stream gives 2. If no equal item is loaded, the result is -1.
                        val startIndex = streamsList.itemSnapshotList.items.indexOf(item)

                        // NEW_TASK is the only flag set because the assignment replaces any flags
                        // already present.
                        val intent = Intent(context, LiveStreamActivity::class.java).apply {
                            putExtra("STREAM_ID", item.streamObjectEntity.streamId)
                            putStringArrayListExtra("STREAM_LIST", ArrayList(streamListItems))
                            putStringArrayListExtra("IMAGE_LIST", ArrayList(imageListItems))
                            putStringArrayListExtra("THUMBNAIL_LIST", ArrayList(thumbnailListItems))
                            putExtra("START_INDEX", startIndex)
                            action = Intent.ACTION_MAIN
                            addCategory(Intent.CATEGORY_LAUNCHER)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }

                        context.startActivity(intent)
                    } else {
                        // Shown when the tapped stream's publisherId matches the current user's
                        // id.
                        Toast.makeText(context, "Can't open own stream!", Toast.LENGTH_LONG).show()
                    }
                }
            )
        }
    }
}

@Preview(name = "NPhones", widthDp = 360, heightDp = 640, showSystemUi = true)
@Composable
fun ExploreScreenPreview() {
    // Previews the screen with a default-constructed ExploreState and an onEvent that ignores all
    // events.
    WelroNexAppTheme {
        ExploreScreen(
            state = ExploreState(),
            onEvent = {}
        )
    }
}
