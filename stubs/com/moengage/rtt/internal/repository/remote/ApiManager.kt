// Stand-in for MoEngage's RTT ApiManager: requests go through the RestClient stand-in, which has no server.
package com.moengage.rtt.internal.repository.remote

import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.rest.NetworkResponse
import com.moengage.core.internal.rest.RequestType
import com.moengage.core.internal.rest.ResponseFailure
import com.moengage.core.internal.rest.RestClient
import com.moengage.core.internal.rest.interceptor.InterceptorRequestHandler
import com.moengage.core.internal.utils.getBaseRequestBuilder
import com.moengage.core.internal.utils.getBaseUriBuilder
import com.moengage.core.internal.utils.getDefaultJsonSerializer
import com.moengage.rtt.internal.model.network.CampaignSyncPayload
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.encodeToJsonElement

internal class ApiManager(
    private val sdkInstance: SdkInstance,
    private val requestHandlers: Map<String, InterceptorRequestHandler>,
) {
    fun syncCampaigns(payload: CampaignSyncPayload): NetworkResponse =
        post("v1/rtt/campaigns", getDefaultJsonSerializer().encodeToJsonElement(payload) as JsonObject)

    fun fetchUisPayload(campaignId: String, datapoints: JsonObject): NetworkResponse =
        post(
            "v1/rtt/uis",
            JsonObject(mapOf("campaign_id" to JsonPrimitive(campaignId), "datapoint" to datapoints))
        )

    private fun post(path: String, body: JsonObject): NetworkResponse =
        try {
            val uri = getBaseUriBuilder(sdkInstance).appendEncodedPath(path).build()
            val request = getBaseRequestBuilder(uri, RequestType.POST, sdkInstance, null, requestHandlers)
                .addBody(body)
                .build()
            RestClient(request, sdkInstance).executeRequest()
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "RTT ApiManager post() : $path" }
            ResponseFailure(-100, "")
        }
}
