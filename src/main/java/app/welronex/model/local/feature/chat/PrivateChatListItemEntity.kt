/*
 * Room table row for one private chat in the chat list, keyed by the chat id string.
 */
package app.welronex.model.local.feature.chat

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Participants, last message, seen-message map and muted list are nested values inside this row,
 * not linked tables.
 */
@Entity(tableName = "private_chat_list_item_entity")
data class PrivateChatListItemEntity(
    @PrimaryKey val id: String,
    val participants: List<PrivateChatParticipantEntity>,
    val lastMessage: PrivateLastMessageEntity,
    val lastSeenMessageId: Map<String,String>,
    val muted: List<String>,
    val chatType: String,
    val status: String,
    val createdAt: String,
    val updatedAt: String
)
