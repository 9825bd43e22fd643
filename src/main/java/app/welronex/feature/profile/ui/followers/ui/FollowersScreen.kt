/*
 * Shows a paged list of followers under a top bar whose back action navigates back, and passes
 * every user action to the caller as a FollowersEvent. FollowersScreen builds the scaffold and
 * hands its padding to FollowersScreenContent, which collects state.followerList as lazy paging
 * items and draws one row per loaded follower. Tapping a row's icon stores that follower in local
 * selection state, which opens a removal bottom sheet. Confirming the removal sends
 * RemoveFollower, clears the selection and refreshes the paging data.
 */
package app.welronex.feature.profile.ui.followers.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import app.welronex.composeui.R
import app.welronex.composeui.components.CommonTopBar
import app.welronex.composeui.components.profile.FollowersItem
import app.welronex.composeui.components.profile.RemoveFollowerBottomSheet
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.feature.profile.ui.followers.state.FollowersEvent
import app.welronex.feature.profile.ui.followers.state.FollowersState
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.profile.FollowerFollowingEntity

@Composable
fun FollowersScreen(
    state: FollowersState,
    onEvent: (FollowersEvent) -> Unit
) {
    // The scaffold's padding goes to the content so the list is laid out below the top bar.
    WelroNexScaffold(
        topBar = {
            CommonTopBar(
                title = "Followers",
                onBackClick = { onEvent(FollowersEvent.NavigateBack) }
            )
        }
    ) { paddingValues ->
        FollowersScreenContent(
            state = state,
            onEvent = onEvent,
            paddingValues = paddingValues
        )
    }
}

@Composable
fun FollowersScreenContent(
    state: FollowersState,
    onEvent: (FollowersEvent) -> Unit,
    paddingValues: PaddingValues
) {
    // Null means no bottom sheet is shown. The value is kept with remember, so it survives
    // recomposition but resets when this content leaves composition.
    var selectedFollower by remember { mutableStateOf<FollowerFollowingEntity?>(null) }
    val followers: LazyPagingItems<FollowerFollowingEntity> =
        state.followerList.collectAsLazyPagingItems()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.compose_ui_background))
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LazyColumn(
            modifier = Modifier.padding(
                horizontal = getSdp(10),
                vertical = getSdp(10)
            ),
            verticalArrangement = Arrangement.spacedBy(getSdp(10))
        ) {
            // The count includes placeholders. Reading followers[index] also lets paging load more
            // items as the list scrolls. It returns null for a slot that has not loaded yet, and
            // such slots draw nothing.
            items(followers.itemCount) { index ->
                val item = followers[index]
                if (item != null) {
                    // A message click opens a chat whose ChatInfo carries only the follower's
                    // userid. A follow-back click sends the whole entity.
                    FollowersItem(
                        entity = item,
                        onMessageClick = {
                            onEvent(FollowersEvent.NavigateToChatDetailsScreen(ChatInfo(receiversUserId = item.userid)))
                        },
                        onFollowClick = { onEvent(FollowersEvent.FollowBackUser(item)) },
                        onIconClick = { selectedFollower = item }
                    )
                }
            }

            // Extra trailing item while the list refreshes or appends
            if (followers.loadState.refresh is LoadState.Loading) {
                item {
                }
            } else if (followers.loadState.append is LoadState.Loading) {
                // This is checked only when refresh is not loading, so at most one trailing item
                // is added.
                item {
                }
            }
        }

        // The sheet is composed only while a follower is selected, so show is always true and
        // dismissing it just clears the selection. On removal, the event is sent first, then
        // clearing the selection closes the sheet, and refresh reloads the list from its source.
        selectedFollower?.let { follower ->
            RemoveFollowerBottomSheet(
                show = true,
                onDismiss = { selectedFollower = null },
                creatorName = follower.username,
                onRemoveUser = {
                    onEvent(FollowersEvent.RemoveFollower(follower.userid))
                    selectedFollower = null
                    followers.refresh()
                }
            )
        }
    }
}

@Preview
@Composable
fun FollowersScreenPreview() {
    WelroNexAppTheme {
    }
}
