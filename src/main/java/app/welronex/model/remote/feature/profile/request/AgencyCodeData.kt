/*
 * Carries a single agency code string for a profile request.
 */
package app.welronex.model.remote.feature.profile.request

data class AgencyCodeData(
    val agencyCode: String
)
