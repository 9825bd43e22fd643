// Stand-in for MoEngage's InAppInstanceProvider: one controller and one triggered handler per SDK instance.
package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

object InAppInstanceProvider {
    private val controllers = mutableMapOf<String, InAppController>()
    private val triggeredHandlers = mutableMapOf<String, TriggeredInAppHandler>()

    fun getControllerForInstance(sdkInstance: SdkInstance): InAppController =
        synchronized(controllers) {
            controllers.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppController(sdkInstance) }
        }

    fun getTriggeredInAppHandlerInstance(context: Context, sdkInstance: SdkInstance): TriggeredInAppHandler =
        synchronized(triggeredHandlers) {
            triggeredHandlers.getOrPut(sdkInstance.instanceMeta.instanceId) {
                TriggeredInAppHandler(context.applicationContext ?: context, sdkInstance)
            }
        }
}
