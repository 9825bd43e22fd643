/*
 * Internal serializable body for a geofence hit; kotlinx.serialization writes queryParams as a
 * JSON object under the key query_params.
 */
package com.moengage.geofence.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal data class GeofenceHitPayload(
    @SerialName("query_params") val queryParams: JsonObject
)
