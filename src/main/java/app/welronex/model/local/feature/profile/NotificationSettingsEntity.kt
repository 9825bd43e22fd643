/*
 * Holds five on/off notification preferences as one immutable value, compared field by field.
 */
package app.welronex.model.local.feature.profile

data class NotificationSettingsEntity(
    val receiveMessageRequests: Boolean,
    val getInvitedOnCall: Boolean,
    val receivingDiamonds: Boolean,
    val notificationSound: Boolean,
    val inAppVibrations: Boolean
)
