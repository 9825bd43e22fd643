/*
 * Shows the blocked-users list as a paged Compose screen. A scaffold's top bar turns back and add
 * clicks into navigation events. The content area asks for the list once, collects the paged flow
 * from state, and draws account rows, shimmer placeholders while refreshing, or a spinner while
 * appending. Every user action leaves the screen only as a BlockedUserEvent passed to onEvent, so
 * the caller owns state and side effects.
 */
package app.welronex.feature.profile.ui.blocked_users.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import app.welronex.composeui.R
import app.welronex.composeui.components.BlockedUsersTopBar
import app.welronex.composeui.components.profile.AccountsShimmerItem
import app.welronex.composeui.components.profile.BlockedAccountsItem
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.sdp
import app.welronex.feature.profile.ui.blocked_users.state.BlockedUserEvent
import app.welronex.feature.profile.ui.blocked_users.state.BlockedUserState

@Composable
fun BlockedUsersScreen(
    state: BlockedUserState,
    onEvent: (BlockedUserEvent) -> Unit,
) {
    // The scaffold's content padding goes to the content so the list is not drawn under the top
    // bar.
    WelroNexScaffold(
        topBar = {
            BlockedUsersTopBar(
                onBackClick = { onEvent(BlockedUserEvent.NavigateBack) },
                onAddClick = { onEvent(BlockedUserEvent.NavigateToBlockNewAccounts) },
                title = "Blocked users"

            )
        }
    ) { contentPadding ->
        BlockedUsersScreenContent(
            state = state,
            onEvent = onEvent,
            modifier = Modifier.padding(contentPadding)
        )
    }
}

@Composable
fun BlockedUsersScreenContent(
    state: BlockedUserState,
    onEvent: (BlockedUserEvent) -> Unit,
    modifier: Modifier
) {
    // Keyed on Unit, the effect runs once when the content enters composition, not on each
    // recomposition, so the list request fires once per visit.
    LaunchedEffect(Unit) { onEvent(BlockedUserEvent.GetBlockedUserList) }
    // Observes the paging flow; itemCount and loadState update as pages arrive, which recomposes
    // the list below.
    val accounts = state.blockedUserList.collectAsLazyPagingItems()
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = colorResource(R.color.compose_ui_background)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LazyColumn(
            modifier = Modifier.padding(horizontal = 10.sdp,vertical = 10.sdp),
            verticalArrangement = Arrangement.spacedBy(10.sdp)
        ) {
            // Reading accounts[index] lets Paging load further pages as the user nears the end;
            // the item may be null and is passed on as is.
            items(accounts.itemCount) { index ->
                val account = accounts[index]
                // Both callbacks send the same event with the same id; only the boolean differs,
                // true for block and false for unblock.
                BlockedAccountsItem(
                    item = account,
                    onBlock = { id ->
                        onEvent(BlockedUserEvent.BlockUnBlockUser(id,true))
                    },
                    onUnblock = { id ->
                        onEvent(BlockedUserEvent.BlockUnBlockUser(id,false))
                    },
                    isLoading = false
                )
            }
            when {
                // The when picks only the first match, so a refresh in progress shows ten shimmer
                // rows and hides any append spinner.
                accounts.loadState.refresh is LoadState.Loading -> {
                    items(10) {
                        AccountsShimmerItem(animationRequest = true)
                    }
                }

                // During an append, one centred spinner row is added after the loaded items.
                accounts.loadState.append is LoadState.Loading -> {
                    item {
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun BlockedUsersScreenPreview() {
    // The preview uses the default BlockedUserState and a no-op event handler.
    WelroNexAppTheme {
        BlockedUsersScreen(
            state = BlockedUserState(),
            onEvent = {}
        )
    }
}
