/*
 * Holds the response key names for delivery controls and a shared Json configuration for decoding
 * and encoding them.
 */
package com.moengage.rtt.internal.model

import kotlinx.serialization.json.Json

private const val RESPONSE_ATTR_PRIORITY = "priority"
private const val RESPONSE_ATTR_SHOW_DELAY = "show_delay"
private const val RESPONSE_ATTR_SHOULD_IGNORE_DND = "should_ignore_dnd"
private const val RESPONSE_ATTR_SHOULD_SUPPORT_OFFLINE = "should_support_offline"
private const val RESPONSE_ATTR_MAXIMUM_SYNC_DELAY = "max_sync_delay"

private const val RESPONSE_ATTR_MAX_TIMES = "max_times"
private const val RESPONSE_ATTR_MINIMUM_DELAY_BETWEEN = "min_delay_between_notifications"

/**
 * Extra keys in a payload don't fail decoding. Null properties are left out on encoding, and
 * output is indented.
 */
internal val deliveryControlsJsonSerializer = Json {
    prettyPrint = true
    explicitNulls = false
    ignoreUnknownKeys = true
}
