// Stand-in for MoEngage's RTT user-in-segment payload.
package com.moengage.rtt.internal.model

import kotlinx.serialization.json.JsonObject

internal class UisPayload(
    val isUserInSegment: Boolean,
    val shouldShowNotification: Boolean,
    val notificationPayload: JsonObject,
)
