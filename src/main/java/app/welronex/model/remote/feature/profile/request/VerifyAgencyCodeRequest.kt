/*
 * Carries the single agency code to be verified.
 */
package app.welronex.model.remote.feature.profile.request

data class VerifyAgencyCodeRequest(
    val agencyCode: String,
)
