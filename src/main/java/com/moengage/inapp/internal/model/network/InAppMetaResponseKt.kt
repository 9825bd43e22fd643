/*
 * JSON key names for the in-app meta response; each matches a serial name used in
 * InAppMetaResponse.
 */
package com.moengage.inapp.internal.model.network

internal const val RESPONSE_ATTR_CAMPAIGNS = "campaigns"

internal const val RESPONSE_ATTR_SYNC_INTERVAL = "sync_interval"

internal const val RESPONSE_ATTR_GLOBAL_DELAY = "min_delay_btw_inapps"
