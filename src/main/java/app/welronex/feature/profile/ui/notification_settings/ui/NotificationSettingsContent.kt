package app.welronex.feature.profile.ui.notification_settings.ui

import androidx.compose.runtime.Composable
import app.welronex.feature.profile.ui.notification_settings.state.NotificationSettingsEvent
import app.welronex.feature.profile.ui.notification_settings.state.NotificationSettingsState

/**
 * Entry of the notification settings route: the profile graph passes the view model's state and event handler,
 * and the screen draws them.
 */
@Composable
internal fun NotificationSettingsContent(
    state: NotificationSettingsState,
    onEvent: (NotificationSettingsEvent) -> Unit
) {
    NotificationSettingsScreen(state = state, onEvent = onEvent)
}
