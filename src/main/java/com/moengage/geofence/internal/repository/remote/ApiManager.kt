/*
 * Sends the two geofence POST calls, the fence fetch and the fence-hit report, through the core
 * RestClient. Both build the URI from the instance's base builder, attach the request's encryption
 * key and the shared interceptor handlers, and serialize the payload to a JSON body. Any thrown
 * error becomes a logged ResponseFailure instead of propagating to the caller.
 */
package com.moengage.geofence.internal.repository.remote

import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.rest.NetworkResponse
import com.moengage.core.internal.rest.RequestType
import com.moengage.core.internal.rest.ResponseFailure
import com.moengage.core.internal.rest.RestClient
import com.moengage.core.internal.rest.interceptor.InterceptorRequestHandler
import com.moengage.core.internal.utils.getBaseRequestBuilder
import com.moengage.core.internal.utils.getBaseUriBuilder
import com.moengage.core.internal.utils.getDefaultJsonSerializer
import com.moengage.geofence.internal.model.GeofenceFetchRequest
import com.moengage.geofence.internal.model.GeofenceHitRequest
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement

internal class ApiManager(
    private val sdkInstance: SdkInstance,
    private val interceptorRequestHandlers: Map<String, InterceptorRequestHandler>
) {

    private val tag = "Geofence_5.1.1_ApiManager"

    fun fetchGeofence(request: GeofenceFetchRequest): NetworkResponse {
        return try {
            val uri = getBaseUriBuilder(sdkInstance)
                .appendEncodedPath("v1/geoFences")
                .build()
            // The cast to JsonObject throws ClassCastException when the payload serializes to
            // anything other than a JSON object; the catch below turns that into the same failure
            // as any other exception.
            val baseRequest = getBaseRequestBuilder(
                uri,
                RequestType.POST,
                sdkInstance,
                request.networkDataEncryptionKey,
                interceptorRequestHandlers
            )
                .addBody(getDefaultJsonSerializer().encodeToJsonElement(request.payload) as JsonObject)
                .build()

            val restClient = RestClient(baseRequest, sdkInstance)
            restClient.executeRequest()
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, throwable) {
                "$tag fetchGeofence() : "
            }
            // Every exception, from URI building through request execution, collapses to code -100
            // with an empty body, so callers get no exception detail apart from the log.
            ResponseFailure(-100, "")
        }
    }

    fun geofenceHit(request: GeofenceHitRequest): NetworkResponse {
        try {
            val uri = getBaseUriBuilder(sdkInstance)
                .appendEncodedPath("v1/geoFenceHit")
                .build()
            // Unlike the fetch call, this request lets the caller choose through
            // shouldCloseConnectionAfterRequest whether the connection is cached or closed after
            // the request.
            val baseRequest = getBaseRequestBuilder(
                uri,
                RequestType.POST,
                sdkInstance,
                request.networkDataEncryptionKey,
                interceptorRequestHandlers
            )
                .addBody(getDefaultJsonSerializer().encodeToJsonElement(request.payload) as JsonObject)
                .configureConnectionCaching(request.shouldCloseConnectionAfterRequest)
                .build()

            val restClient = RestClient(baseRequest, sdkInstance)
            return restClient.executeRequest()
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, throwable) {
                "$tag geofenceHit() : "
            }
            return ResponseFailure(-100, "")
        }
    }
}
