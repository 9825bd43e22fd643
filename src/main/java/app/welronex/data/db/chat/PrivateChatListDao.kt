package app.welronex.data.db.chat

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import app.welronex.model.local.feature.chat.PrivateChatListItemEntity

@Dao
interface PrivateChatListDao {

    /**
     * The last two keys, message time and then chatId, make the order total. Rows with equal
     * unread counts and times still page in a fixed order.
     */
    @Query(
        value = """
            SELECT * FROM private_chat_list_item_entity
            ORDER BY
              CASE
                WHEN unreadCount IS NULL OR unreadCount = 0 THEN last_message_timeMillis
                ELSE NULL  -- disables CASE for unread rows
              END DESC,
              unreadCount DESC NULLS LAST,
              last_message_timeMillis DESC NULLS LAST,
              chatId DESC
        """
    )
    /**
     * Room invalidates this PagingSource when the table changes, so inserts and clears trigger a
     * reload.
     */
    fun getChats(): PagingSource<Int, PrivateChatListItemEntity>

    /**
     * REPLACE deletes any row with the same primary key and inserts the new one, so refreshed
     * pages overwrite stale chats.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(chats: List<PrivateChatListItemEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertChat(chat: PrivateChatListItemEntity)

    /**
     * Removes every chat row; remote keys live in their own table and must be cleared separately.
     */
    @Query("DELETE FROM private_chat_list_item_entity")
    suspend fun clearChats()
}
