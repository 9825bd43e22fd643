/*
 * Renders the screen for starting a new message. It shows a search top bar whose back action emits
 * NavigateBack, above a lazy list built from two paged flows in the state: people being followed
 * and friends to invite. NewMessageScreen only passes the scaffold padding to
 * NewMessageScreenContent. That function collects both flows as lazy paging items and picks error,
 * shimmer or real rows from each flow's refresh and append load states. Every user action leaves
 * through onEvent, so retry, navigation and back handling are done by whoever supplies it.
 */
package app.welronex.feature.chat.ui.newmessage.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import app.welronex.composeui.R
import app.welronex.composeui.components.ChatSearchTopBar
import app.welronex.composeui.components.ErrorContainer
import app.welronex.composeui.components.chat.PrivateChatInviteFriendsItem
import app.welronex.composeui.components.chat.PrivateChatNewMessageItem
import app.welronex.composeui.components.chat.PrivateChatNewMessageItemShimmer
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.sdp
import app.welronex.feature.chat.ui.chat.ui.SectionTitle
import app.welronex.feature.chat.ui.newmessage.state.NewMessageEvent
import app.welronex.feature.chat.ui.newmessage.state.NewMessageState

@Composable
fun NewMessageScreen(
    state: NewMessageState,
    onEvent: (NewMessageEvent) -> Unit
) {
    WelroNexScaffold(
        topBar = {
            Box(
                modifier = Modifier.background(colorResource(id = R.color.compose_ui_background))
            ) {
                ChatSearchTopBar(
                    modifier = Modifier.padding(
                        top = 10.sdp,
                        end = 10.sdp
                    ),
                    onBackClick = { onEvent(NewMessageEvent.NavigateBack) }
                )
            }
        }
    ) { paddingValues ->
        NewMessageScreenContent(
            modifier = Modifier.padding(paddingValues),
            state = state,
            onEvent = onEvent
        )
    }
}

@Composable
internal fun NewMessageScreenContent(
    modifier: Modifier,
    state: NewMessageState,
    onEvent: (NewMessageEvent) -> Unit
) {
    // Collecting here keeps both paging flows subscribed while this composable is in composition,
    // and reading itemCount and loadState below makes the list recompose as pages or state changes
    // arrive.
    val followingItems = state.followingList.collectAsLazyPagingItems()
    val friendsItems = state.friendsList.collectAsLazyPagingItems()

    // Track IME visibility
    var isImeVisible by remember { mutableStateOf(false) }
    
    // Detect IME visibility changes using WindowInsets
    val ime = WindowInsets.ime
    val density = LocalDensity.current
    val imeHeight = ime.getBottom(density)
    
    // The effect is keyed on imeHeight, so it reruns only when the keyboard inset changes; a
    // bottom inset of 0 pixels marks the keyboard hidden and any positive value, such as 800,
    // marks it shown.
    LaunchedEffect(imeHeight) {
        // Update IME visibility based on height > 0
        isImeVisible = imeHeight > 0
    }

    LazyColumn(
        modifier = modifier
            .background(colorResource(id = R.color.compose_ui_background))
            .padding(12.sdp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(13.sdp),
    ) {
        item {
            // The header item always exists but draws nothing until following rows are loaded, so
            // the title is absent during the first load and after an empty result.
            if (followingItems.itemCount > 0) {
                SectionTitle("New Message")
            }
        }

        // The refresh state of the following list chooses the body: an error shows one retry
        // container that asks for the list again, Loading shows two shimmer rows, and any other
        // state renders the loaded rows.
        when (val refresh = followingItems.loadState.refresh) {
            is LoadState.Error -> {
                item {
                    ErrorContainer(
                        onRetry = { onEvent(NewMessageEvent.GetFollowingList) }
                    )
                }
            }

            is LoadState.Loading -> {
                items(count = 2) { 
                    Column(modifier = Modifier.padding(vertical = 4.sdp)) {
                        PrivateChatNewMessageItemShimmer()
                    }
                }
            }
            
            else -> {
                // Indexing followingItems both reads the row and tells the pager which position
                // was reached, which is how scrolling near the end triggers the next page.
                items(count = followingItems.itemCount) { index ->
                    PrivateChatNewMessageItem(
                        entity = followingItems[index],
                        onClick = { 
                            onEvent(NewMessageEvent.NavigateToChatDetailsScreen(followingItems[index]?.userid!!)) 
                        }
                    )
                }
            }
        }

        if (followingItems.loadState.refresh is LoadState.Loading) {
            items(count = 2) { 
                Column(modifier = Modifier.padding(vertical = 4.sdp)) {
                    PrivateChatNewMessageItemShimmer()
                }
            }
        } else if (followingItems.loadState.append is LoadState.Loading) {
            // While the next page is being fetched, two shimmer rows sit below the rows already
            // loaded; refresh is checked first, so at most one pair comes from this block.
            items(count = 2) { 
                Column(modifier = Modifier.padding(vertical = 4.sdp)) {
                    PrivateChatNewMessageItemShimmer()
                }
            }
        }

        // This header follows the same rule as the first one and appears only once the friends
        // flow has at least one item.
        item {
            if (friendsItems.itemCount > 0) {
                SectionTitle("Invite friends")
            }
        }

        // Friends rows are drawn from the item count alone, so their refresh state never hides
        // them and this section has no error branch.
        items(count = friendsItems.itemCount) { index ->
            PrivateChatInviteFriendsItem(
                item = friendsItems[index],
                onClick = { onEvent(NewMessageEvent.NavigateToChatDetailsScreen(it.userid)) }
            )
        }

        // Placeholders reuse the invite item in its loading mode, two rows during a refresh or
        // else two during an append.
        if (friendsItems.loadState.refresh is LoadState.Loading) {
            items(count = 2) { 
                Column(modifier = Modifier.padding(vertical = 4.sdp)) {
                    PrivateChatInviteFriendsItem(isLoading = true)
                }
            }
        } else if (friendsItems.loadState.append is LoadState.Loading) {
            items(count = 2) { 
                Column(modifier = Modifier.padding(vertical = 4.sdp)) {
                    PrivateChatInviteFriendsItem(isLoading = true)
                }
            }
        }
    }
}

/**
 * The preview applies only the app theme and draws no screen content.
 */
@Preview
@Composable
fun NewMessageScreenPreview() {
    WelroNexAppTheme {
    }
}
