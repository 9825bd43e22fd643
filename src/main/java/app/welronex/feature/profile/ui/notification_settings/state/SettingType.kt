/*
 * Names the five options that UpdateNotificationSetting can turn on or off.
 */
package app.welronex.feature.profile.ui.notification_settings.state

enum class SettingType {
    RECEIVE_MESSAGE_REQUESTS,
    INVITED_ON_CALL,
    RECEIVE_DIAMONDS,
    NOTIFICATION_SOUND,
    VIBRATION
}
