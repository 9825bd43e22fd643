package app.welronex.model.remote.firebase

import app.welronex.model.socket.GiftData

/**
 * Firebase Chat Message model
 */
data class FirebaseInStreamChatMessage(
    val chatId: String = "",
    val senderId: Long = 0,
    val senderName: String = "",
    val senderAvatar: String = "",
    val type: String = "text",
    val content: String = "",
    val createdAt: Any? = null,
    val gift: GiftData? = null
)
