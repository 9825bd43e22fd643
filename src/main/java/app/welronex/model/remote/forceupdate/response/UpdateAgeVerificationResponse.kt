/*
 * Carries a status code and message, with age verification data that may be null, reusing the
 * request's data type.
 */
package app.welronex.model.remote.forceupdate.response

import app.welronex.model.remote.forceupdate.request.AgeVerificationData

data class UpdateAgeVerificationResponse(
    val statusCode: Int,
    val message: String,
    val data: AgeVerificationData?
)
