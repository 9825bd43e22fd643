// Stand-in for MoEngage's universal-link click handler: records link clicks locally; with no MoEngage server they stay pending.
package com.moengage.campaigns.core.internal.ulink

import android.content.Context
import com.moengage.campaigns.core.internal.repository.CampaignsCoreRepository
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.meta.IntentMetaData
import com.moengage.core.internal.utils.currentMillis
import org.json.JSONObject

class UniversalLinkClickHandler private constructor(private val sdkInstance: SdkInstance) {

    fun handleIntent(context: Context, intentMetaData: IntentMetaData) {
        val uri = intentMetaData.intent.data ?: return
        if (uri.scheme != "http" && uri.scheme != "https") return
        CampaignsCoreRepository.repository(sdkInstance, context).addUniversalLinkClick(
            JSONObject().put("url", uri.toString()).put("clicked_at", currentMillis())
        )
    }

    fun onAppBackground(context: Context) {
        syncUniversalLinkClickData(context)
    }

    fun syncUniversalLinkClickData(context: Context) {
        val pending = CampaignsCoreRepository.repository(sdkInstance, context).getUniversalLinkClicks().length()
        sdkInstance.logger.log { "UniversalLinkClickHandler syncUniversalLinkClickData() : no server, $pending click(s) kept" }
    }

    companion object {
        private val handlers = mutableMapOf<String, UniversalLinkClickHandler>()

        fun getInstance(sdkInstance: SdkInstance): UniversalLinkClickHandler =
            synchronized(handlers) {
                handlers.getOrPut(sdkInstance.instanceMeta.instanceId) { UniversalLinkClickHandler(sdkInstance) }
            }
    }
}
