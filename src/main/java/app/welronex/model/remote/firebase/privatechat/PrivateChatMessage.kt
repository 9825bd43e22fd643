/*
 * Describes one private-chat message from Firestore: Long sender and receiver ids, text, a type
 * string, optional gift fields, an amount, and media links.
 */
package app.welronex.model.remote.firebase.privatechat

import com.google.firebase.Timestamp

/**
 * With defaults on all properties, absent gift fields stay null, amount stays 0, and isUnlocked
 * stays false.
 */
data class PrivateChatMessage(
    val messageId: String = "",
    val senderId: Long = 0,
    val receiverId: Long = 0,
    val text: String = "",
    val type: String = "",
    val giftId: Int? = null,
    val giftName: String? = null,
    val giftImageUrl: String? = null,
    val amount: Int = 0,
    val timestamp: Timestamp? = null,
    val premiumMediaUrl: String? = null,
    val isUnlocked: Boolean = false,
    val mediaUrl: String? = null,
    val imageUrl: String? = null,
    val rateText: String? = null
)
