// Stand-in for MoEngage's triggered in-app handler: there are no triggered campaigns without a MoEngage server.
package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

class TriggeredInAppHandler(private val context: Context, private val sdkInstance: SdkInstance) {

    fun onAppOpen() {
        sdkInstance.logger.log { "TriggeredInAppHandler onAppOpen() : no triggered campaigns to load" }
    }
}
