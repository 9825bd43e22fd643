// Stand-in for the Prirador SDK's HeadlessResponse.
package com.prirador.dto

import org.json.JSONObject

/**
 * responseType is "INITIATE" (code sent), "VERIFY" (code checked) or "ONETAP" (sign-in done; response carries
 * "token"). A response with a statusCode other than 200 carries an integer "errorCode" and an "errorMessage".
 */
class HeadlessResponse(
    val statusCode: Int,
    val responseType: String?,
    val response: JSONObject?,
) {
    /** Leaves out the response, which may hold a token. */
    override fun toString(): String = "HeadlessResponse(statusCode=$statusCode, responseType=$responseType)"
}
