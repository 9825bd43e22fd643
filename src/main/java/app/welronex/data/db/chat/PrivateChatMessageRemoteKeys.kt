/*
 * Page keys stored per message id; chatId lets queries select or delete one chat's rows.
 */
package app.welronex.data.db.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "private_chat_messages_remote_key")
data class PrivateChatMessageRemoteKeys(

    @PrimaryKey
    val messageId: String,

    @ColumnInfo(name = "chatId")
    val chatId: String,

    val prevKey: Int?,

    val nextKey: Int?
)
