// Stand-in for MoEngage geofence models absent from the tree (GeoCampaign.kt there holds only its key constants).
package com.moengage.geofence.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A fence without a loitering delay decodes with -1. */
@Serializable
data class GeoCampaign(
    @SerialName("geoId") val geoId: String,
    @SerialName("cid") val campaignId: String,
    @SerialName("transitionType") val transitionType: Int,
    @SerialName("ldelay") val loiteringDelay: Int = -1,
)

data class CampaignData(val campaigns: List<GeoCampaign>)

data class GeofenceIdentifiers(val geoId: String, val campaignId: String)
