/*
 * Carries required gender and name strings, both with no default.
 */
package app.welronex.model.remote.feature.profile.request

data class UpdateProfileRequest(
    val gender: String,
    val name: String,
)
