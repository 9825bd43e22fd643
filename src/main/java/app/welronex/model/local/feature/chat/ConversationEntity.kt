/*
 * One conversation summary: sender, last message, time and unread state.
 */
package app.welronex.model.local.feature.chat

data class ConversationEntity(
    val sender: String,
    val image: Int,
    val amILastSender: Boolean,
    val message: String,
    val time: String,
    val unread: Boolean
)
