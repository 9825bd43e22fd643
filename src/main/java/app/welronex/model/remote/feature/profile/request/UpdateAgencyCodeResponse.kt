/*
 * Holds a status code, a message and a nullable AgencyCodeData, so readers must handle a missing
 * data field.
 */
package app.welronex.model.remote.feature.profile.request

data class UpdateAgencyCodeResponse(
    val statusCode: Int,
    val message: String,
    val data: AgencyCodeData?
)
