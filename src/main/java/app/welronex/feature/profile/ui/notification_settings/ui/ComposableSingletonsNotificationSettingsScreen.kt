package app.welronex.feature.profile.ui.notification_settings.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.welronex.feature.profile.ui.notification_settings.state.NotificationSettingsEvent
import app.welronex.feature.profile.ui.notification_settings.state.NotificationSettingsState

// Renders the screen with a default state and a remembered no-op event handler.
internal val lambda1: @Composable () -> Unit = {
    val notificationSettingsState: NotificationSettingsState = NotificationSettingsState()
    val obj: (NotificationSettingsEvent) -> Unit = remember { { _: NotificationSettingsEvent -> } }
    NotificationSettingsScreen(notificationSettingsState, obj)
}
