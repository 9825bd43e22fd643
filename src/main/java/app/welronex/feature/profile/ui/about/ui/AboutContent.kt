package app.welronex.feature.profile.ui.about.ui

import androidx.compose.runtime.Composable
import app.welronex.feature.profile.ui.about.state.AboutEvent
import app.welronex.feature.profile.ui.about.state.AboutState

/**
 * Entry of the about route: the profile graph passes the view model's state and event handler,
 * and the screen draws them.
 */
@Composable
fun AboutContent(
    state: AboutState,
    onEvent: (AboutEvent) -> Unit
) {
    AboutScreen(state = state, onEvent = onEvent)
}
