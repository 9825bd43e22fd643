/*
 * Holds one entry of a private-chat list as read from Firestore: its participants, last message, a
 * string-to-string map of seen message ids, and a mute list.
 */
package app.welronex.model.remote.firebase.privatechat

import com.google.firebase.Timestamp

/**
 * Every property has a default, so Kotlin generates the no-argument constructor Firestore needs,
 * and missing fields fall back to "private" and "active".
 */
data class PrivateChatListItemFirestore(
    val chatId: String = "",
    val participants: List<PrivateChatParticipantEntity> = emptyList(),
    val lastMessage: PrivateLastMessageEntity? = null,
    val lastSeenMessageId: Map<String, String> = emptyMap(),
    val muted: List<String> = emptyList(),
    val chatType: String = "private",
    val status: String = "active",
    val timestamp: Timestamp? = null,
    val imageUrl: String? = null,
    val rateText: String? = null
)
