/*
 * Turns raw geofence network responses into NetworkResult values. Both parsers first require a
 * non-blank body whose top-level result field reads OK. The fetch parser then decodes each
 * fencesInfo entry into a GeoCampaign and wraps the survivors in CampaignData, while the hit
 * parser only reports success. A transport failure or any exception gives a plain ResultFailure,
 * and a body with a result other than OK gives ResultFailure carrying INVALID_API_RESPONSE.
 */
package com.moengage.geofence.internal.repository.remote

import com.google.android.gms.location.Geofence
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.NetworkResult
import com.moengage.core.internal.model.ResultFailure
import com.moengage.core.internal.model.ResultSuccess
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.rest.NetworkResponse
import com.moengage.core.internal.rest.ResponseFailure
import com.moengage.core.internal.rest.ResponseSuccess
import com.moengage.core.internal.utils.getPayloadParserJsonSerializer
import com.moengage.geofence.internal.model.CampaignData
import com.moengage.geofence.internal.model.GeoCampaign
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Message attached to failures whose body parsed but did not report an OK result.
 */
const val INVALID_API_RESPONSE = "Invalid API response"
private const val RESPONSE_ATTR_FENCES_INFO = "fencesInfo"
private const val RESPONSE_ATTR_RESULT = "result"
private const val RESPONSE_ATTR_RESULT_OK = "OK"

internal class ResponseParser(private val sdkInstance: SdkInstance) {

    private val tag = "Geofence_5.1.1_ResponseParser"

    fun parseFetchResponse(response: NetworkResponse): NetworkResult {
        try {
            return when (response) {
                is ResponseSuccess -> {

                    if (isValidAPIResponse(response.data).not()) {
                        return ResultFailure(INVALID_API_RESPONSE)
                    }

                    // The body is parsed a second time here with the payload parser serializer. A
                    // missing fencesInfo key gives null, which ends as an empty fence list and
                    // still a success, while a fencesInfo value that is not an array throws and
                    // lands in the outer catch.
                    val resultArray = getPayloadParserJsonSerializer()
                        .decodeFromString<JsonObject>(response.data)[RESPONSE_ATTR_FENCES_INFO]

                    val fences = resultArray?.jsonArray?.mapNotNull { fenceJson ->
                        if (fenceJson !is JsonObject) {
                            // This throw sits outside the per-item try, so one non-object item
                            // fails the whole response instead of being skipped.
                            throw IllegalArgumentException("Structural JSON error: fence item is not an object")
                        }
                        try {
                            // dwell fences without a loitering delay are skipped
                            getPayloadParserJsonSerializer()
                                .decodeFromJsonElement<GeoCampaign>(fenceJson).let {
                                    if (it.transitionType == Geofence.GEOFENCE_TRANSITION_DWELL && it.loiteringDelay == -1) null else it
                                }
                        } catch (e: Throwable) {
                            sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag Failed to parse fence item" }
                            null
                        }
                    } ?: emptyList()

                    ResultSuccess(CampaignData(fences))
                }
                is ResponseFailure -> {
                    ResultFailure()
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag parseFetchResponse() : " }
            return ResultFailure()
        }
    }

    fun isValidAPIResponse(jsonResponse: String?): Boolean {
        // Null or blank bodies just return false. A missing result key, a null result or a
        // non-primitive result throws, and the calling parser catches this and returns a plain
        // ResultFailure without the INVALID_API_RESPONSE message. Only the exact content OK
        // returns true, so {"result":"FAIL"} returns false.
        return if (jsonResponse.isNullOrBlank()) false
        else {
            val jsonObject = Json.parseToJsonElement(jsonResponse).jsonObject
            if (!jsonObject.containsKey(RESPONSE_ATTR_RESULT)) {
                throw IllegalArgumentException("Key 'result' is missing in JsonObject.")
            }
            val element = jsonObject[RESPONSE_ATTR_RESULT]
            if (element == null || element is JsonNull) {
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }
            val status = element.jsonPrimitive.content
            return status == RESPONSE_ATTR_RESULT_OK
        }
    }

    fun parseHitResponse(response: NetworkResponse): NetworkResult {
        try {
            return when (response) {
                is ResponseSuccess -> {

                    if (isValidAPIResponse(response.data).not()) {
                        return ResultFailure(INVALID_API_RESPONSE)
                    }

                    ResultSuccess(true)
                }
                is ResponseFailure -> {
                    ResultFailure()
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag parseHitResponse() : " }
            return ResultFailure()
        }
    }
}
