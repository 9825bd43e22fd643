/*
 * Serializable body for a geofence fetch; kotlinx.serialization writes queryParams as a JSON
 * object under the key query_params.
 */
package com.moengage.geofence.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class GeofenceFetchPayload(
    @SerialName("query_params") val queryParams: JsonObject
)
