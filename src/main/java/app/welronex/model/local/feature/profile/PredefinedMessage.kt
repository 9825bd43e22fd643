/*
 * Immutable message record with string id and timestamps, and a numeric user id.
 */
package app.welronex.model.local.feature.profile

data class PredefinedMessage(
    val id: String,
    val message: String,
    val userId: Long,
    val createdAt: String,
    val updatedAt: String
)
