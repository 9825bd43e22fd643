/*
 * Pairs a fetch payload with the BaseRequest it is built from, which is passed to BaseRequest's
 * constructor.
 */
package com.moengage.geofence.internal.model

import com.moengage.core.internal.model.network.BaseRequest

class GeofenceFetchRequest(
    request: BaseRequest, val payload: GeofenceFetchPayload
) : BaseRequest(request)
