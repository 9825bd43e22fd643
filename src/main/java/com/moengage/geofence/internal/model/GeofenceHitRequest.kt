/*
 * Pairs a hit payload with its base request, and passes both that request and
 * shouldCloseConnectionAfterRequest to BaseRequest's two-argument constructor.
 */
package com.moengage.geofence.internal.model

import com.moengage.core.internal.model.network.BaseRequest

internal class GeofenceHitRequest(
    request: BaseRequest,
    val payload: GeofenceHitPayload,
    shouldCloseConnectionAfterRequest: Boolean,
) : BaseRequest(request, shouldCloseConnectionAfterRequest)
