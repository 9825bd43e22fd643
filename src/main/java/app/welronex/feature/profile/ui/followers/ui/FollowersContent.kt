package app.welronex.feature.profile.ui.followers.ui

import androidx.compose.runtime.Composable
import app.welronex.feature.profile.ui.followers.state.FollowersEvent
import app.welronex.feature.profile.ui.followers.state.FollowersState

/**
 * Entry of the followers route: the profile graph passes the view model's state and event handler,
 * and the screen draws them.
 */
@Composable
fun FollowersContent(
    state: FollowersState,
    onEvent: (FollowersEvent) -> Unit
) {
    FollowersScreen(state = state, onEvent = onEvent)
}
