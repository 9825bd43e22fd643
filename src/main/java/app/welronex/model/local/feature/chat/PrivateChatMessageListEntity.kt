/*
 * Room table row for one private chat message, keyed by message id and tied to its chat only
 * through the chatId string.
 */
package app.welronex.model.local.feature.chat

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Content, gift and premium details are nested objects held on every row, whatever its type value
 * says.
 */
@Entity(tableName = "private_chat_messages_entity")
data class PrivateChatMessageListEntity(
    @PrimaryKey val id: String,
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
