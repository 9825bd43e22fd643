package app.welronex.feature.profile.ui.following.ui

import androidx.compose.runtime.Composable
import app.welronex.feature.profile.ui.following.state.FollowingEvent
import app.welronex.feature.profile.ui.following.state.FollowingState

/**
 * Entry of the following route: the profile graph passes the view model's state and event handler,
 * and the screen draws them.
 */
@Composable
fun FollowingContent(
    state: FollowingState,
    onEvent: (FollowingEvent) -> Unit
) {
    FollowingScreen(state = state, onEvent = onEvent)
}
