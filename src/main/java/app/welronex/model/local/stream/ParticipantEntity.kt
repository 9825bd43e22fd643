/*
 * Plain data class, not itself a Room entity, for one stream participant.
 */
package app.welronex.model.local.stream

data class ParticipantEntity(
    val id: Int,
    val streamId: String,
    val username: String,
    val name: String,
    val avatar: String?,
    val isActive: Boolean,
    val joinedAt: String,
    val leftAt: String?
)
