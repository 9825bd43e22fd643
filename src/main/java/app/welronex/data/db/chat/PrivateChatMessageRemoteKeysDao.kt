package app.welronex.data.db.chat

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Lookups match both ids, so a key stored under a different chatId is not found and yields null.
 */
@Dao
interface PrivateChatMessageRemoteKeysDao {

    /**
     * Retrieve paging remote keys for a specific message within a chat.
     */
    @Query("SELECT * FROM private_chat_messages_remote_key WHERE chatId = :chatId AND messageId = :messageId")
    suspend fun getRemoteKeysById(messageId: String, chatId: String): PrivateChatMessageRemoteKeys?

    /**
     * Insert remote pagination keys (for Paging 3).
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(remoteKeys: List<PrivateChatMessageRemoteKeys>)

    /**
     * Clear paging keys for a specific chat.
     */
    @Query("DELETE FROM private_chat_messages_remote_key WHERE chatId = :chatId")
    suspend fun clearRemoteKeys(chatId: String)

    /**
     * Removes the message keys of every chat.
     */
    @Query("DELETE FROM private_chat_messages_remote_key")
    suspend fun clearAllRemoteKeys()
}
