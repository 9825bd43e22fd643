/*
 * Holds an agency's id, name, email, password, avatar and string timestamps.
 */
package app.welronex.model.remote.feature.profile.response

data class AgencyInfo(
    val id: Int,
    val name: String,
    val email: String,
    val password: String,
    val avatar: String,
    val createdAt: String,
    val updatedAt: String
)
