/*
 * Looks up one chat's page keys by id, inserts batches that replace rows sharing a chat id, and
 * deletes all rows at once.
 */
package app.welronex.data.db.chat

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PrivateChatListRemoteKeysDao {

    /**
     * Returns null when no row has that chat id.
     */
    @Query("SELECT * FROM private_chat_list_remote_keys WHERE chatId = :chatId")
    suspend fun getRemoteKey(chatId: String): PrivateChatListRemoteKeys?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(privateChatListRemoteKeys: List<PrivateChatListRemoteKeys>)

    @Query("DELETE FROM private_chat_list_remote_keys")
    suspend fun clearRemoteKeys()
}
