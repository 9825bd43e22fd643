// Stand-in for MoEngage's Notifier: keeps the observers registered per SDK instance.
package com.moengage.core.internal.notifier

import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.notifier.state.SdkTrackingStateObserver
import com.moengage.core.internal.notifier.state.UserStateObserver
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

object Notifier {
    private val userStateObservers = ConcurrentHashMap<String, MutableSet<UserStateObserver>>()
    private val appStateObservers = ConcurrentHashMap<String, MutableSet<AppStateObserver>>()
    private val sdkTrackingStateObservers = ConcurrentHashMap<String, MutableSet<SdkTrackingStateObserver>>()

    fun addUserStateObserver(sdkInstance: SdkInstance, observer: UserStateObserver) {
        userStateObservers.getOrPut(sdkInstance.instanceMeta.instanceId) { CopyOnWriteArraySet() }.add(observer)
    }

    fun addAppStateObserver(sdkInstance: SdkInstance, observer: AppStateObserver) {
        appStateObservers.getOrPut(sdkInstance.instanceMeta.instanceId) { CopyOnWriteArraySet() }.add(observer)
    }

    fun addSdkTrackingStateObserver(sdkInstance: SdkInstance, observer: SdkTrackingStateObserver) {
        sdkTrackingStateObservers.getOrPut(sdkInstance.instanceMeta.instanceId) { CopyOnWriteArraySet() }.add(observer)
    }
}
