/*
 * Carries one required media type string, which has no default value.
 */
package app.welronex.model.remote.feature.profile.request

data class MediaUploadRequest(
    val mediaType: String
)
