package app.welronex.feature.profile.ui.block_new_users.ui

import androidx.compose.runtime.Composable
import app.welronex.feature.profile.ui.block_new_users.state.BlockNewAccountsEvent
import app.welronex.feature.profile.ui.block_new_users.state.BlockNewAccountsState

/**
 * Entry of the block new accounts route: the profile graph passes the view model's state and event handler,
 * and the screen draws them.
 */
@Composable
fun BlockNewAccountsContent(
    state: BlockNewAccountsState,
    onEvent: (BlockNewAccountsEvent) -> Unit
) {
    BlockNewAccountsScreen(state = state, onEvent = onEvent)
}
