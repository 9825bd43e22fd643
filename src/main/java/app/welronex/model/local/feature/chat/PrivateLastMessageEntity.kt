/*
 * Summarises a private chat's latest message; the timestamp and type are kept as plain strings.
 */
package app.welronex.model.local.feature.chat

data class PrivateLastMessageEntity(
    val messageId: String,
    val text: String,
    val timestamp: String,
    val type: String,
    val senderId: Long
)
