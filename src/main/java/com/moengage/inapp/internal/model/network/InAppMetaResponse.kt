/*
 * Holds the in-app meta sync response as decoded by kotlinx.serialization. Missing campaigns
 * become an empty array, a missing sync_interval becomes -1, and a missing min_delay_btw_inapps
 * makes decoding fail.
 */
package com.moengage.inapp.internal.model.network

import com.moengage.core.internal.utils.emptyJsonArray
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

@Serializable
internal data class InAppMetaResponse(
    @SerialName("campaigns") val campaigns: JsonArray = emptyJsonArray(),
    @SerialName("sync_interval") val syncInterval: Long = -1,
    @SerialName("min_delay_btw_inapps") val globalDelay: Long,
)
