// Stand-in for MoEngage's RTT repository: joins the local store, the remote calls and the cache.
package com.moengage.rtt.internal.repository

import android.content.Context
import com.moengage.core.internal.model.ResultSuccess
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.currentMillis
import com.moengage.core.internal.utils.getQueryParams
import com.moengage.rtt.internal.evaluateCondition
import com.moengage.rtt.internal.model.TriggerCampaign
import com.moengage.rtt.internal.model.UisPayload
import com.moengage.rtt.internal.model.network.CampaignSyncPayload
import com.moengage.rtt.internal.repository.local.LocalRepositoryImpl
import com.moengage.rtt.internal.repository.remote.RemoteRepositoryImpl
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

internal class RttRepository(
    private val remoteRepository: RemoteRepositoryImpl,
    private val localRepository: LocalRepositoryImpl,
    val cache: RttCache,
    private val sdkInstance: SdkInstance,
) {
    fun getLastShowTime(): Long = localRepository.getLastShowTime()

    fun storeLastShowTime(time: Long) = localRepository.storeLastShowTime(time)

    fun getGlobalDelay(): Long = localRepository.getGlobalDelay()

    fun getLastSyncTime(): Long = localRepository.getLastSyncTime()

    fun loadTriggerEvents() {
        val now = currentMillis()
        cache.triggerEvents = localRepository.getCampaigns().filter { it.isActive(now) }.map { it.eventName }.toSet()
    }

    /** The first active campaign for the event whose condition the attributes meet. */
    fun getCampaignToShow(eventName: String, attributes: JSONObject): TriggerCampaign? {
        val now = currentMillis()
        return localRepository.getCampaigns()
            .filter { it.eventName == eventName && it.isActive(now) }
            .firstOrNull {
                try {
                    evaluateCondition(sdkInstance, it.condition, attributes)
                } catch (t: Throwable) {
                    sdkInstance.logger.log(1, t) { "RTT RttRepository getCampaignToShow() : ${it.campaignId}" }
                    false
                }
            }
    }

    /** Null when the payload can't be fetched. */
    fun getCampaignPayload(campaign: TriggerCampaign, datapoints: JsonObject): UisPayload? =
        (remoteRepository.fetchUisPayload(campaign.campaignId, datapoints) as? ResultSuccess)?.data as? UisPayload

    fun syncCampaigns(context: Context) {
        val payload = CampaignSyncPayload(
            localRepository.getLastSyncTime(),
            localRepository.getCampaigns().map { it.campaignId },
            getQueryParams(context, sdkInstance).build()
        )
        val result = remoteRepository.syncCampaigns(payload)
        if (result !is ResultSuccess) {
            sdkInstance.logger.log { "RTT RttRepository syncCampaigns() : sync failed" }
            return
        }
        @Suppress("UNCHECKED_CAST")
        localRepository.storeCampaigns(result.data as List<TriggerCampaign>)
        localRepository.storeLastSyncTime(currentMillis())
        loadTriggerEvents()
    }

    fun clearData() {
        localRepository.clearData()
        cache.triggerEvents = emptySet()
    }
}
