/*
 * Premium gift record; only mediaUrl may be null, and createdAt and updatedAt stay raw strings.
 */
package app.welronex.model.remote.feature.chat.response

data class PremiumGiftResponse(
    val senderId: Int,
    val receiverId: Int,
    val giftId: Int,
    val messageId: String,
    val mediaUrl: String?,
    val id: Int,
    val isUnlocked: Boolean,
    val createdAt: String,
    val updatedAt: String
)
