/*
 * Identity and display data for one chat participant, keyed by numeric id.
 */
package app.welronex.model.local.feature.chat

data class PrivateChatParticipantEntity(
    val id: Long,
    val username: String,
    val name: String,
    val avatar: String
)
