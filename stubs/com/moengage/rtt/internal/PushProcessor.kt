// Stand-in for MoEngage's RTT PushProcessor: posts the campaign's notification on the device right away (no delayed delivery is modelled).
package com.moengage.rtt.internal

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.currentMillis
import com.moengage.rtt.internal.model.TriggerCampaign

internal class PushProcessor(private val sdkInstance: SdkInstance) {

    fun processOfflineNotification(context: Context, campaign: TriggerCampaign) {
        if (!campaign.shouldSupportOffline) {
            sdkInstance.logger.log { "RTT PushProcessor processOfflineNotification() : $campaign has no offline support" }
            return
        }
        showNotificationOrScheduleNotification(context, campaign)
    }

    fun showNotificationOrScheduleNotification(context: Context, campaign: TriggerCampaign) {
        val title = campaign.notificationPayload.optString("gcm_title")
        val message = campaign.notificationPayload.optString("gcm_alert")
        if (title.isBlank() && message.isBlank()) {
            sdkInstance.logger.log { "RTT PushProcessor showNotificationOrScheduleNotification() : empty notification" }
            return
        }
        try {
            val manager = NotificationManagerCompat.from(context)
            if (!manager.areNotificationsEnabled()) return
            manager.createNotificationChannel(
                NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                    .setName(CHANNEL_NAME)
                    .build()
            )
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.applicationInfo.icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .build()
            manager.notify(campaign.campaignId.hashCode(), notification)
            RttInstanceProvider.getRepositoryForInstance(context, sdkInstance).storeLastShowTime(currentMillis())
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "RTT PushProcessor showNotificationOrScheduleNotification() : " }
        }
    }

    private companion object {
        const val CHANNEL_ID = "moe_rtt_channel"
        const val CHANNEL_NAME = "Notifications"
    }
}
