/*
 * Carries a status code, a message and an AgencyData value that may be null.
 */
package app.welronex.model.remote.feature.profile.response

data class VerifyAgencyCodeResponse(
    val statusCode: Int,
    val message: String,
    val data: AgencyData?
)
