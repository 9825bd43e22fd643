/*
 * Holds five required Boolean settings flags. None has a default, so callers must set every one.
 */
package app.welronex.model.remote.feature.profile.request

data class NotificationSettingsRequest(
    val getInvitedOnCall: Boolean,
    val inAppVibrations: Boolean,
    val notificationSound: Boolean,
    val receiveMessageRequests: Boolean,
    val receivingDiamonds: Boolean
)
