/*
 * Forwards app lifecycle changes for one SDK instance to the in-app module. When the app comes to
 * the foreground, it first notifies the triggered in-app handler and then the in-app controller.
 * Both are looked up from InAppInstanceProvider on every call rather than cached here.
 */
package com.moengage.inapp.internal.observers

import android.content.Context
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.appstate.AppState
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.inapp.internal.InAppInstanceProvider

internal class InAppAppStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : AppStateObserver {

    private val tag = "InApp_9.7.0_InAppAppStateObserver"

    override fun onStateChange(data: AppStateData) {
        try {
            sdkInstance.logger.log(message = {
                "$tag onStateChange() : $data"
            })
            // Only ON_FOREGROUND does anything; every other state is ignored.
            when (data.state) {
                AppState.ON_FOREGROUND -> {
                    InAppInstanceProvider
                        .getTriggeredInAppHandlerInstance(context, sdkInstance)
                        .onAppOpen()

                    InAppInstanceProvider
                        .getControllerForInstance(sdkInstance)
                        .onAppOpen(context)
                }
                else -> {}
            }
        } catch (throwable: Throwable) {
            // Any throwable is logged and not rethrown, so it never reaches the notifier. If the
            // handler's onAppOpen throws, the controller's onAppOpen is skipped.
            sdkInstance.logger.log(LogLevel.ERROR, throwable) {
                "$tag onStateChange() : "
            }
        }
    }
}
