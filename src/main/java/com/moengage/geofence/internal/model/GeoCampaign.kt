/*
 * Declares file-private string keys for campaign id, geofence id, loitering delay, responsiveness
 * time, expiry and distance attributes; only code in this file can use them.
 */
package com.moengage.geofence.internal.model

private const val RESPONSE_ATTR_CAMPAIGN_ID = "cid"

private const val RESPONSE_ATTR_GEOFENCE_ID = "geoId"

private const val RESPONSE_ATTR_LOITERING_DELAY = "ldelay"

private const val RESPONSE_ATTR_RESPONSIVENESS = "responsiveness_time"

private const val RESPONSE_ATTR_EXPIRY = "expiry"

private const val RESPONSE_ATTR_DISTANCE = "distance"
