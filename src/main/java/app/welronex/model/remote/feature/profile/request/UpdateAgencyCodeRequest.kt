/*
 * Carries one required agency code string, which has no default.
 */
package app.welronex.model.remote.feature.profile.request

data class UpdateAgencyCodeRequest(
    val agencyCode: String
)
