// Stand-in for MoEngage's RTT remote repository: parses what the ApiManager returns.
package com.moengage.rtt.internal.repository.remote

import com.moengage.core.internal.model.NetworkResult
import com.moengage.core.internal.model.ResultFailure
import com.moengage.core.internal.model.ResultSuccess
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.rest.NetworkResponse
import com.moengage.core.internal.rest.ResponseFailure
import com.moengage.core.internal.rest.ResponseSuccess
import com.moengage.core.internal.serializers.toJsonObject
import com.moengage.rtt.internal.model.TriggerCampaign
import com.moengage.rtt.internal.model.UisPayload
import com.moengage.rtt.internal.model.network.CampaignSyncPayload
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

internal class RemoteRepositoryImpl(
    private val sdkInstance: SdkInstance,
    private val apiManager: ApiManager,
) {
    /** On success the data is the list of campaigns. */
    fun syncCampaigns(payload: CampaignSyncPayload): NetworkResult =
        parse(apiManager.syncCampaigns(payload)) { json ->
            val array = json.optJSONArray("campaigns")
            (0 until (array?.length() ?: 0)).map { TriggerCampaign.fromJson(array!!.getJSONObject(it)) }
        }

    /** On success the data is a UisPayload. */
    fun fetchUisPayload(campaignId: String, datapoints: JsonObject): NetworkResult =
        parse(apiManager.fetchUisPayload(campaignId, datapoints)) { json ->
            UisPayload(
                json.optBoolean("is_user_in_segment", false),
                json.optBoolean("should_show_notification", false),
                (json.optJSONObject("notification_payload") ?: JSONObject()).toJsonObject()
            )
        }

    private fun parse(response: NetworkResponse, parser: (JSONObject) -> Any): NetworkResult =
        when (response) {
            is ResponseSuccess -> try {
                ResultSuccess(parser(JSONObject(response.data)))
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "RTT RemoteRepositoryImpl parse() : " }
                ResultFailure()
            }
            is ResponseFailure -> ResultFailure(response.errorMessage)
        }
}
