package app.welronex.feature.profile.ui.blocked_users.ui

import androidx.compose.runtime.Composable
import app.welronex.feature.profile.ui.blocked_users.state.BlockedUserEvent
import app.welronex.feature.profile.ui.blocked_users.state.BlockedUserState

/**
 * Entry of the blocked users route: the profile graph passes the view model's state and event handler,
 * and the screen draws them.
 */
@Composable
fun BlockedUsersContent(
    state: BlockedUserState,
    onEvent: (BlockedUserEvent) -> Unit
) {
    BlockedUsersScreen(state = state, onEvent = onEvent)
}
