/*
 * Listens for app state changes and, each time the app comes to the foreground, has
 * PermissionHandler re-check the notification permission state for this SDK instance; all other
 * states are ignored.
 */
package com.moengage.pushbase.internal.observers

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.appstate.AppState
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.pushbase.internal.permission.PermissionHandler

internal class PushBaseAppStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance,
) : AppStateObserver {

    private val tag = "PushBase_9.3.2_PushBaseAppStateObserver"
    override fun onStateChange(data: AppStateData) {
        // Every Throwable is caught and logged, so a failing permission check does not propagate
        // to whatever dispatches the state change.
        try {
            sdkInstance.logger.log {
                "$tag onStateChange() : $data"
            }
            when (data.state) {
                AppState.ON_FOREGROUND -> PermissionHandler(sdkInstance).checkNotificationPermissionState(context)
                else -> {}
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "$tag onStateChange() : "
            }
        }
    }
}
