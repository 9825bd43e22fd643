/*
 * Holds agency details tied back through agencyId; members and timestamps stay strings.
 */
package app.welronex.model.remote.feature.profile.response

data class AgencyMeta(
    val id: Int,
    val agencyId: Int,
    val description: String,
    val members: String,
    val code: String,
    val createdAt: String,
    val updatedAt: String
)
