package app.welronex.feature.profile.ui.help.ui

import androidx.compose.runtime.Composable
import app.welronex.feature.profile.ui.help.state.HelpEvent
import app.welronex.feature.profile.ui.help.state.HelpState

/**
 * Entry of the help route: the profile graph passes the view model's state and event handler,
 * and the screen draws them.
 */
@Composable
fun HelpContent(
    state: HelpState,
    onEvent: (HelpEvent) -> Unit
) {
    HelpScreen(state = state, onEvent = onEvent)
}
