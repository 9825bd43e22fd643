// Stand-in for MoEngage's SdkInstanceManager: no MoEngage instance is initialised in this app, so the map stays empty.
package com.moengage.core.internal

import com.moengage.core.internal.model.SdkInstance
import java.util.concurrent.ConcurrentHashMap

object SdkInstanceManager {
    private val instances = ConcurrentHashMap<String, SdkInstance>()

    fun getAllInstances(): Map<String, SdkInstance> = HashMap(instances)
}
