/*
 * Shows a paged list of accounts the user can block, inside the app scaffold with a
 * back-navigating top bar. BlockNewAccountsScreen builds the top bar and passes the scaffold's
 * inner padding to BlockNewAccountsScreenContent, which collects state.friendsList as lazy paging
 * items. The back button and each row's action only report through onEvent, so the caller handles
 * navigation and blocking. Loading rows are added while the first page or a later page is loading.
 */
package app.welronex.feature.profile.ui.block_new_users.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import app.welronex.composeui.R
import app.welronex.composeui.components.CommonTopBar
import app.welronex.composeui.components.profile.BlockNewAccountsItem
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.feature.profile.ui.block_new_users.state.BlockNewAccountsEvent
import app.welronex.feature.profile.ui.block_new_users.state.BlockNewAccountsState

@Composable
fun BlockNewAccountsScreen(state: BlockNewAccountsState, onEvent: (BlockNewAccountsEvent) -> Unit) {
    // The content lambda's it is the scaffold's PaddingValues, passed positionally as the third
    // argument so rows are not drawn under the top bar.
    WelroNexScaffold(
        topBar = {
            CommonTopBar(title = "Block accounts",
                onBackClick = {
                    onEvent(BlockNewAccountsEvent.NavigateBack)
                })
        },
        content = { BlockNewAccountsScreenContent(state = state, onEvent = onEvent, it) }
    )
}

@Composable
fun BlockNewAccountsScreenContent(
    state: BlockNewAccountsState, onEvent: (BlockNewAccountsEvent) -> Unit, paddingValues: PaddingValues
) {
    val friendsList = state.friendsList.collectAsLazyPagingItems()
    Column(
        Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .background(colorResource(R.color.compose_ui_background)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LazyColumn(
            Modifier.padding(horizontal = getSdp(10), vertical = getSdp(10)),
            verticalArrangement = Arrangement.spacedBy(getSdp(10))
        ) {
            items(friendsList.itemCount) {
                // Reading an item by index lets the paging library load further pages as the list
                // nears its end.
                val item = friendsList[it]
                BlockNewAccountsItem(item, {
                    // This it is the click callback's own argument, not the row index from items.
                    onEvent(BlockNewAccountsEvent.BlockUser(it.userid))
                })
            }
            when {
                // Because the checks are in a when, a refresh in progress wins over an append, and
                // only ten shimmer placeholders appear after any rows already shown.
                friendsList.loadState.refresh is LoadState.Loading -> {
                    items(10) {
                        ProfileShimmerItem()
                    }
                }

                // Reached only when refresh is not loading, so a single loading row marks a page
                // being appended.
                friendsList.loadState.append is LoadState.Loading -> {
                    item { ProfileLoadingView() }
                }
            }
        }
    }

}

@ThemePreview
@Composable
fun BlockNewAccountsScreenPreview() {
    WelroNexAppTheme {
    }
}
