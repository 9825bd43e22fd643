/*
 * Describes one private chat participant; its defaults likewise allow construction without
 * arguments.
 */
package app.welronex.model.remote.firebase.privatechat

data class PrivateChatParticipantEntity(
    val id: Long = 0,
    val username: String = "",
    val name: String = "",
    val avatar: String = ""
)
