/*
 * Lists the actions the notification settings screen can send: setting one SettingType on or off,
 * saving, loading the current settings, and going back.
 */
package app.welronex.feature.profile.ui.notification_settings.state

sealed interface NotificationSettingsEvent {
    data class UpdateNotificationSetting(
        val settingType: SettingType,
        val isChecked: Boolean
    ) : NotificationSettingsEvent

    data object SaveNotificationSetting : NotificationSettingsEvent
    data object NavigateBack : NotificationSettingsEvent
    data object GetNotificationSettings : NotificationSettingsEvent
}
