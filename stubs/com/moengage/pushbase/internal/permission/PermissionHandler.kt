// Stand-in for MoEngage's notification PermissionHandler: records changes of the notification permission state locally.
package com.moengage.pushbase.internal.permission

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.moengage.core.internal.CoreInternalHelper
import com.moengage.core.internal.model.SdkInstance

class PermissionHandler(private val sdkInstance: SdkInstance) {

    fun checkNotificationPermissionState(context: Context) {
        val isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val preference = CoreInternalHelper.getDataAccessor(context, sdkInstance).preference
        if (preference.getBoolean(KEY_PERMISSION_STATE, !isEnabled) == isEnabled) return
        preference.putBoolean(KEY_PERMISSION_STATE, isEnabled)
        sdkInstance.logger.log { "PermissionHandler checkNotificationPermissionState() : enabled = $isEnabled" }
    }

    private companion object {
        const val KEY_PERMISSION_STATE = "notification_permission_enabled"
    }
}
