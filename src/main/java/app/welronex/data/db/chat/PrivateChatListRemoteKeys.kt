/*
 * One row per chat id, holding nullable page keys before and after it.
 */
package app.welronex.data.db.chat

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "private_chat_list_remote_keys")
data class PrivateChatListRemoteKeys(
    @PrimaryKey val chatId: String,
    val prevKey: Int?,
    val nextKey: Int?
)
