// Stand-in for MoEngage's campaigns-core repository: keeps pending universal-link clicks in the instance's key-value store.
package com.moengage.campaigns.core.internal.repository

import android.content.Context
import com.moengage.core.internal.CoreInternalHelper
import com.moengage.core.internal.model.SdkInstance
import org.json.JSONArray
import org.json.JSONObject

class CampaignsCoreRepository private constructor(context: Context, sdkInstance: SdkInstance) {

    private val dataAccessor = CoreInternalHelper.getDataAccessor(context, sdkInstance)

    fun getUniversalLinkClicks(): JSONArray =
        dataAccessor.keyValueStore[KEY_ULINK_CLICKS]?.let { JSONArray(it.value) } ?: JSONArray()

    fun addUniversalLinkClick(click: JSONObject) {
        synchronized(this) {
            val clicks = getUniversalLinkClicks().put(click)
            dataAccessor.keyValueStore.put(KEY_ULINK_CLICKS, clicks.toString())
        }
    }

    fun clearData() {
        dataAccessor.keyValueStore.delete(KEY_ULINK_CLICKS)
    }

    companion object {
        private const val KEY_ULINK_CLICKS = "campaigns_core_ulink_clicks"
        private val repositories = mutableMapOf<String, CampaignsCoreRepository>()

        fun repository(sdkInstance: SdkInstance, context: Context): CampaignsCoreRepository =
            synchronized(repositories) {
                repositories.getOrPut(sdkInstance.instanceMeta.instanceId) {
                    CampaignsCoreRepository(context.applicationContext ?: context, sdkInstance)
                }
            }
    }
}
