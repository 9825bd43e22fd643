/*
 * Holds the notification settings screen state, which starts with no user, not loading, and a pair
 * of false with no settings entity.
 */
package app.welronex.feature.profile.ui.notification_settings.state

import app.welronex.model.local.feature.profile.NotificationSettingsEntity
import app.welronex.model.local.feature.profile.UserEntity

data class NotificationSettingsState(
    val currentUser: UserEntity? = null,
    val isLoading: Boolean = false,
    val notificationSettings: Pair<Boolean, NotificationSettingsEntity?> = Pair(false, null),
)
