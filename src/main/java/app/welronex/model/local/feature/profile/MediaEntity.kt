/*
 * Immutable media record; only mediaUrl may be null, and timestamps are strings.
 */
package app.welronex.model.local.feature.profile

data class MediaEntity(
    val id: String,
    val userId: Int,
    val mediaType: String,
    val mediaUrl: String?,
    val createdAt: String,
    val updatedAt: String
)
