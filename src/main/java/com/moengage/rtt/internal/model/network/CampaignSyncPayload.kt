/*
 * Request body for a campaign sync, serialized with snake_case keys.
 */
package com.moengage.rtt.internal.model.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * queryParams stays a raw JsonObject, so its keys pass through unchanged.
 */
@Serializable
internal data class CampaignSyncPayload(
    @SerialName("last_sync_time")
    val lastSyncTime: Long,
    @SerialName("campaign_ids")
    val campaignIds: List<String>,
    @SerialName("query_params")
    val queryParams: JsonObject
)
