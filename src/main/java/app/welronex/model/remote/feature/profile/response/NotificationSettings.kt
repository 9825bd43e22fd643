/*
 * Holds a profile's five notification toggles as parsed from the remote API and turns them into
 * the local entity. Both Gson names and kotlinx serialization are declared, so either library can
 * decode it.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.local.feature.profile.NotificationSettingsEntity

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class NotificationSettings(
    @SerializedName("receiveMessageRequests")
    val receiveMessageRequests: Boolean,
    @SerializedName("getInvitedOnCall")
    val getInvitedOnCall: Boolean,
    @SerializedName("receivingDiamonds")
    val receivingDiamonds: Boolean,
    @SerializedName("notificationSound")
    val notificationSound: Boolean,
    @SerializedName("inAppVibrations")
    val inAppVibrations: Boolean
) {
    /**
     * Copies each flag by name into NotificationSettingsEntity, one to one, with no defaults or
     * conversion.
     */
    fun toEntity(): NotificationSettingsEntity{
        return NotificationSettingsEntity(
            receiveMessageRequests = receiveMessageRequests,
            getInvitedOnCall = getInvitedOnCall,
            receivingDiamonds = receivingDiamonds,
            notificationSound = notificationSound,
            inAppVibrations = inAppVibrations
        )
    }
}
