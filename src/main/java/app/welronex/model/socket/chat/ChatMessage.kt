/*
 * Holds one chat message with a required chat id and type, plus optional id, sender, content,
 * gift, premium message and timestamps. toChatEntity turns it into a PrivateChatMessageListEntity,
 * using empty strings and zero wherever a nested value is missing.
 */
package app.welronex.model.socket.chat

import app.welronex.model.local.feature.chat.PrivateChatGiftDetailsEntity
import app.welronex.model.local.feature.chat.PrivateChatMediaEntity
import app.welronex.model.local.feature.chat.PrivateChatMessageContentEntity
import app.welronex.model.local.feature.chat.PrivateChatMessageListEntity
import app.welronex.model.local.feature.chat.PrivateChatPremiumMessageEntity
import app.welronex.model.socket.GiftData
import app.welronex.model.socket.Media
import app.welronex.model.socket.PremiumMessage

data class ChatMessage(
    val id: String? = null,
    val chatId: String,
    val senderId: Long? = null,
    val type: String,
    val content: Content? = null,
    val giftDetails: GiftData? = null,
    val premiumMessage: PremiumMessage? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
) {
    fun toChatEntity(): PrivateChatMessageListEntity? {
        // Returns null unless both id and senderId are set. For example, ChatMessage(chatId = "c",
        // type = "text") gives null. The check also lets both be passed below as non-null values.
        if (id == null || senderId == null) return null
        // The content, gift and premium entities are built even when their source is null. A
        // message without giftDetails still gets a gift entity with empty strings and coin amount
        // 0. Only the url of the premium media is kept, not its type.
        return PrivateChatMessageListEntity(
            id,
            chatId,
            senderId,
            type,
            PrivateChatMessageContentEntity(
                PrivateChatMediaEntity(
                    content?.media?.type?.value.orEmpty(),
                    content?.media?.url.orEmpty(),
                ),
                content?.text.orEmpty(),
            ),
            PrivateChatGiftDetailsEntity(
                giftDetails?.giftId.orEmpty(),
                giftDetails?.giftName.orEmpty(),
                giftDetails?.coinAmount ?: 0,
                giftDetails?.giftImage.orEmpty(),
                giftDetails?.giftEffect.orEmpty(),
            ),
            PrivateChatPremiumMessageEntity(
                premiumMessage?.giftId.orEmpty(),
                premiumMessage?.media?.url.orEmpty(),
                premiumMessage?.giftName.orEmpty(),
                premiumMessage?.coinAmount ?: 0,
                premiumMessage?.giftImage.orEmpty(),
                premiumMessage?.giftEffect.orEmpty(),
            ),
            "",
            createdAt.orEmpty(),
            updatedAt.orEmpty(),
        )
    }
}
