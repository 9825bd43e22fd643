/*
 * Carries an outgoing stream chat message; isGroup defaults to false, content and giftData to
 * null.
 */
package app.welronex.model.socket.stream

import app.welronex.model.socket.GiftData

data class StreamMessage(
    val senderId: Long,
    val streamChatId: String,
    val type: String,
    val isGroup: Boolean = false,
    val content: String? = null,
    val giftData: GiftData? = null
)
