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
     * Most recently updated chats first (updatedAt is an ISO-8601 string, so text order is time
     * order); id as the last key makes the order total, so rows with equal times still page in a
     * fixed order.
     */
    @Query(
        value = """
            SELECT * FROM private_chat_list_item_entity
            ORDER BY updatedAt DESC, id DESC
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
