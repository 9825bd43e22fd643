// Stand-in for MoEngage's RTT local repository: campaigns and timestamps in the instance's key-value store and preferences.
package com.moengage.rtt.internal.repository.local

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.rtt.internal.model.TriggerCampaign
import org.json.JSONArray

internal class LocalRepositoryImpl(
    private val context: Context,
    private val dataAccessor: DataAccessor,
    private val sdkInstance: SdkInstance,
) {
    fun getCampaigns(): List<TriggerCampaign> {
        val stored = dataAccessor.keyValueStore[KEY_CAMPAIGNS] ?: return emptyList()
        val array = JSONArray(stored.value)
        return (0 until array.length()).mapNotNull { index ->
            try {
                TriggerCampaign.fromJson(array.getJSONObject(index))
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "RTT LocalRepositoryImpl getCampaigns() : " }
                null
            }
        }
    }

    fun storeCampaigns(campaigns: List<TriggerCampaign>) {
        val array = JSONArray()
        campaigns.forEach { array.put(it.toJson()) }
        dataAccessor.keyValueStore.put(KEY_CAMPAIGNS, array.toString())
    }

    fun getLastShowTime(): Long = dataAccessor.preference.getLong(KEY_LAST_SHOW_TIME, 0)

    fun storeLastShowTime(time: Long) = dataAccessor.preference.putLong(KEY_LAST_SHOW_TIME, time)

    fun getGlobalDelay(): Long = dataAccessor.preference.getLong(KEY_GLOBAL_DELAY, 0)

    fun storeGlobalDelay(delay: Long) = dataAccessor.preference.putLong(KEY_GLOBAL_DELAY, delay)

    fun getLastSyncTime(): Long = dataAccessor.preference.getLong(KEY_LAST_SYNC_TIME, 0)

    fun storeLastSyncTime(time: Long) = dataAccessor.preference.putLong(KEY_LAST_SYNC_TIME, time)

    fun clearData() {
        dataAccessor.keyValueStore.delete(KEY_CAMPAIGNS)
        storeLastShowTime(0)
        storeLastSyncTime(0)
        storeGlobalDelay(0)
    }

    private companion object {
        const val KEY_CAMPAIGNS = "rtt_campaigns"
        const val KEY_LAST_SHOW_TIME = "rtt_last_show_time"
        const val KEY_GLOBAL_DELAY = "rtt_global_delay"
        const val KEY_LAST_SYNC_TIME = "rtt_last_sync_time"
    }
}
