// Stand-in for MoEngage's RTT controller.
package com.moengage.rtt.internal

import android.content.Context
import com.moengage.core.internal.collection.Data
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.currentMillis

internal class RttController(private val sdkInstance: SdkInstance) {

    /** Loads the trigger events and, in the foreground, syncs campaigns once the sync interval has passed. */
    fun onAppInteraction(context: Context, isForeground: Boolean) {
        val repository = RttInstanceProvider.getRepositoryForInstance(context, sdkInstance)
        repository.loadTriggerEvents()
        if (!isForeground) return
        if (repository.getLastSyncTime() + sdkInstance.remoteConfig.rttConfig.syncInterval <= currentMillis()) {
            repository.syncCampaigns(context)
        }
    }

    fun onBackgroundSync(context: Context) {
        RttInstanceProvider.getRepositoryForInstance(context, sdkInstance).syncCampaigns(context)
    }

    fun onLogout(context: Context) {
        clearData(context)
    }

    fun clearData(context: Context) {
        RttInstanceProvider.getRepositoryForInstance(context, sdkInstance).clearData()
    }

    fun onEventTracked(context: Context, data: Data) {
        EventProcessor(sdkInstance).processEvent(context, data)
    }
}
