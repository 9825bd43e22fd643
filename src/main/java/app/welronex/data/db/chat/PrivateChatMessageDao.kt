package app.welronex.data.db.chat

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import app.welronex.model.local.feature.chat.PrivateChatMessageListEntity

@Dao
interface PrivateChatMessageDao {

    /**
     * Retrieve paginated messages for a given chat ID.
     * Ordered newest-first.
     */
    @Query(
        value = """
            SELECT * 
            FROM private_chat_messages_entity
            WHERE chatId = :chatId
            ORDER BY createdAt DESC
        """
    )
    /**
     * Only this chat's rows, newest first; rows with equal createdAt have no guaranteed relative
     * order.
     */
    fun getMessages(chatId: String): PagingSource<Int, PrivateChatMessageListEntity>

    /**
     * Insert a single message.
     * REPLACE strategy is used to overwrite an existing row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(message: PrivateChatMessageListEntity)

    /**
     * Bulk insert messages.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(messages: List<PrivateChatMessageListEntity>)

    /**
     * Delete a message by its ID.
     */
    @Query("DELETE FROM private_chat_messages_entity WHERE id = :messageId")
    suspend fun deleteMessage(messageId: String)

    /**
     * Clear all messages within a specific chat.
     */
    @Query("DELETE FROM private_chat_messages_entity WHERE chatId = :chatId")
    suspend fun clearAll(chatId: String)

    /**
     * Removes the messages of every chat.
     */
    @Query("DELETE FROM private_chat_messages_entity")
    suspend fun clearAllMessages()
}
