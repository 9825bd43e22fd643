// Stand-in for MoEngage's GeofenceModuleManager: there is no geofence server here, so app open only logs.
package com.moengage.geofence.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

class GeofenceModuleManager private constructor() {

    fun onAppOpen(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "GeofenceModuleManager onAppOpen() : no geofence server available, nothing to sync" }
    }

    companion object {
        private val shared by lazy { GeofenceModuleManager() }

        fun getInstance(): GeofenceModuleManager = shared
    }
}
