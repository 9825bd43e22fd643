/*
 * Request carrying the single flag that sets whether age is verified.
 */
package app.welronex.model.remote.forceupdate.request

data class UpdateAgeVerificationRequest(
    val isAgeVerified: Boolean
)
