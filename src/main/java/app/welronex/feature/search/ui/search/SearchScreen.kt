/*
 * Draws the search screen: a scaffold with a search top bar, the bottom navigation bar and a
 * content area that shows a live-stream grid, user results, a loading shimmer or a "Suggested"
 * fallback grid. SearchScreen keeps the submitted query and a back-tap guard in local state and
 * turns user actions into SearchEvent values passed to onEvent. SearchScreenContent reads the
 * paged flows and the user Resource from SearchState and picks one branch to draw. Tapping a
 * stream starts LiveStreamActivity directly, unless the stream's publisher is the current user,
 * who gets a Toast instead.
 */
package app.welronex.feature.search.ui.search

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import android.content.Intent
import app.welronex.composeui.R
import app.welronex.composeui.components.SearchTopBar
import app.welronex.composeui.components.explore.SearchScreenGrid
import app.welronex.composeui.components.search.SearchScreenUserResultsGrid
import app.welronex.core.common.utils.StreamSessionManager
import app.welronex.core.designsystem.component.HomeSections
import app.welronex.core.designsystem.component.WelroNexAppBottomBar
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.network.Resource
import app.welronex.feature.livestream.ui.LiveStreamActivity
import app.welronex.feature.search.state.search.SearchEvent
import app.welronex.feature.search.state.search.SearchState
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import com.example.logger.SalsaLogger
import unnamed.SearchScreenShimmer

/**
 * Typing and submitting both send OnSearchTextChanged with the same text, so the state holder sees
 * every keystroke. Only a submit changes searchQuery, so the content branch switches on submit and
 * not while typing.
 */
@Composable
fun SearchScreen(
    state: SearchState,
    onEvent: (SearchEvent) -> Unit
) {
    // Only onSearchAction updates this value. Typed text is forwarded as an event without changing
    // it, and this value alone decides which branch SearchScreenContent shows.
    var searchQuery by remember { mutableStateOf("") }
    // Lets the back action fire only once
    var isBackClicked by remember { mutableStateOf(true) }
    // The flag comes from a shared StreamSessionManager flow and may be null; the bottom bar
    // treats null as false. useReceiverBalance is true while the local user isn't loaded yet,
    // whatever currentUser holds, and after that only when the loaded user's flag is true.
    val hasUnread by StreamSessionManager.hasUnread.collectAsState()
    WelroNexScaffold(
        topBar = {
            SearchTopBar(
                false,
                onBackClick = {
                    if (isBackClicked) {
                        // The flag is cleared before the event is sent, so taps that arrive while
                        // navigation is under way send no second NavigateBack. Nothing in this
                        // code sets it back to true.
                        isBackClicked = false
                        onEvent(
                            SearchEvent.NavigateBack
                        )
                    }
                },
                onSearchAction = {
                    searchQuery = it
                    onEvent(SearchEvent.OnSearchTextChanged(it))
                },
                onTextChange = {
                    onEvent(SearchEvent.OnSearchTextChanged(it))
                },
            )
        },
        bottomBar = {
            WelroNexAppBottomBar(
                destinations = HomeSections.entries,
                currentDestination = HomeSections.EXPLORE.route,
                onNavigateToDestination = { onEvent(SearchEvent.NavigateToOtherScreen(it)) },
                hasUnread = hasUnread ?: false,
                useReceiverBalance = !state.isUserLocalLoaded || state.currentUser?.useReceiverBalance == true
            )
        }
    ) { paddingValues ->
        SearchScreenContent(
            onEvent = onEvent,
            state = state,
            searchQuery = searchQuery,
            paddingValues = paddingValues,
        )
    }
}

/**
 * Branches are checked in this order. An empty query shows the live grid. Otherwise a non-empty
 * user list shows users. Otherwise a stream refresh in progress shows the shimmer. Otherwise a
 * query longer than two characters with zero stream results and a finished refresh shows the
 * suggested grid. Any other case, such as a two-character query or a refresh error, draws nothing.
 * Of the stream search results, only the item count and refresh state are read.
 */
@Composable
private fun SearchScreenContent(
    onEvent: (SearchEvent) -> Unit,
    state: SearchState,
    searchQuery: String,
    paddingValues: PaddingValues,
) {

    val streamResultListPaging = state.streamResultList.collectAsLazyPagingItems()
    val streamLivePaging = state.streamsList.collectAsLazyPagingItems()
    val usersListResource = state.userResultList

    // itemCount is also zero before the first page arrives. The NotLoading check further down
    // keeps an unfinished or failed refresh from showing the suggestions.
    val emptyResult = streamResultListPaging.itemCount == 0
    val streamRefreshLoadingLoading = streamResultListPaging.loadState.refresh
    val isStreamRefreshLoading = streamRefreshLoadingLoading is LoadState.Loading
    val isStreamRefreshError = streamRefreshLoadingLoading is LoadState.Error
    val isStreamRefreshNotLoading = streamRefreshLoadingLoading is LoadState.NotLoading

    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = 8.sdp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val context = LocalContext.current
        val lazyGridState = rememberLazyGridState()
        // Any Resource other than Success, such as loading or error, becomes an empty list. That
        // hides the user grid and passes control to the stream checks.
        val usersList = (usersListResource as? Resource.Success)?.data ?: emptyList()

        SalsaLogger.d("usersList", "SearchScreenContent: $usersList")
        if (searchQuery.isEmpty()) {
            SearchScreenGrid(streamLivePaging, lazyGridState) {
                val currentUser = state.currentUser
                // A null current user counts as "not the publisher", so the stream opens.
                if(currentUser == null || currentUser.id != it.streamObjectEntity.publisherId) {
                    // All lists come from the same snapshot, so their positions line up. For
                    // example, with three streams and a tap on the second, STREAM_LIST holds 3 ids
                    // and START_INDEX is 1. indexOf matches by equality and returns -1 if the item
                    // isn't in the snapshot. Null image and thumbnail values become "" so those
                    // lists keep the same length as STREAM_LIST.
                    val streamIds = streamLivePaging.itemSnapshotList.items.map { it.streamObjectEntity.streamId }
                    val currentIndex = streamLivePaging.itemSnapshotList.items.indexOf(it)
                    val liveIntent = Intent(context, LiveStreamActivity::class.java).apply {
                        putExtra("STREAM_ID", it.streamObjectEntity.streamId)
                        putStringArrayListExtra("STREAM_LIST", ArrayList(streamIds))
                        putStringArrayListExtra("IMAGE_LIST", ArrayList(streamLivePaging.itemSnapshotList.items.map { it.creatorImage ?: "" }))
                        putStringArrayListExtra("THUMBNAIL_LIST", ArrayList(streamLivePaging.itemSnapshotList.items.map { it.imageThumbnail ?: "" }))
                        putExtra("START_INDEX", currentIndex)
                    }
                    context.startActivity(liveIntent)
                }
            else Toast.makeText(context, "Can't open own stream!", Toast.LENGTH_LONG).show()}
        } else {

            // User matches take priority over stream results whenever any exist.
            if (usersList.isNotEmpty()) {
                SearchScreenUserResultsGrid(usersList, lazyGridState) {
                    SalsaLogger.d("TAG", "SearchScreen: $it")
                    // The profile event is chosen by comparing ids. With no current user loaded,
                    // every tap goes to NavigateToOthersProfile.
                    if(state.currentUser?.let { currentUser -> it.id == currentUser.id } == true) onEvent(SearchEvent.NavigateToCurrentUserProfile(it.id))
                    else onEvent(SearchEvent.NavigateToOthersProfile(it.id))

                }
            } else if (isStreamRefreshLoading) {
                SearchScreenShimmer()
            } else if (searchQuery.length > 2 && emptyResult) {
                if (isStreamRefreshNotLoading) {
                    // visible is fixed to true, so the label shows whenever this branch composes,
                    // and expandVertically plays as it enters.
                    AnimatedVisibility(
                        visible = true,
                        enter = expandVertically(),
                        exit = shrinkVertically()
                    ) {
                        Text(
                            "Suggested",
                            modifier = Modifier.padding(
                                start = 8.sdp,
                                top = 10.sdp,
                                bottom = 10.sdp
                            ),
                            style = TextStyle(
                                color = Color(0xFF727272),
                                fontSize = 10.ssp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                lineHeight = 16.ssp
                            )
                        )
                    }

                    // This grid shows the same live stream flow as the empty-query branch. Its
                    // intent carries only STREAM_ID, STREAM_LIST and START_INDEX, without the
                    // image and thumbnail lists.
                    SearchScreenGrid(streamLivePaging, lazyGridState) {
                        val currentUser = state.currentUser
                        if(currentUser != null && currentUser.id == it.streamObjectEntity.publisherId) Toast.makeText(context, "Can't open own stream!", Toast.LENGTH_LONG).show()
                        else {
                            val streamIds = streamLivePaging.itemSnapshotList.items.map { it.streamObjectEntity.streamId }
                            val currentIndex = streamLivePaging.itemSnapshotList.items.indexOf(it)
                            val liveIntent = Intent(context, LiveStreamActivity::class.java).apply {
                                putExtra("STREAM_ID", it.streamObjectEntity.streamId)
                                putStringArrayListExtra("STREAM_LIST", ArrayList(streamIds))
                                putExtra("START_INDEX", currentIndex)
                            }
                            context.startActivity(liveIntent)
                        }

                    }
                }
            }
        }
    }
}

/**
 * The preview only applies the theme, with empty content.
 */
@Preview
@Composable
fun SearchScreenPreview() {
    WelroNexAppTheme {

    }
}
