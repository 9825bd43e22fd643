// Stand-in for MoEngage's test in-app event helper: no test session exists here, so the event is only logged.
package com.moengage.inapp.internal.testinapp

import com.moengage.core.internal.model.SdkInstance

object TestInAppEventHelper {
    fun trackSessionChangedEvent(sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "TestInAppEventHelper trackSessionChangedEvent() : no test in-app session" }
    }
}
