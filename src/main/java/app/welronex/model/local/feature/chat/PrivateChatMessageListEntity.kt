package app.welronex.model.local.feature.chat

/**
 * senderId is a Long, matching participant ids, while the message and chat ids are Strings.
 */
data class PrivateChatMessageListEntity(
    val id: String,
    val chatId: String,
    val senderId: Long,
    val type: String,
    val content: PrivateChatMessageContentEntity,
    val giftDetails: PrivateChatGiftDetailsEntity,
    val premiumMessageEntity: PrivateChatPremiumMessageEntity,
    val status: String,
    val createdAt: String,
    val updatedAt: String
)
