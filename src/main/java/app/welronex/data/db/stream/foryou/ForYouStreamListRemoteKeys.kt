/*
 * Room entity for forYou_streams_remote_keys: one row per streamId holding two nullable integer
 * keys.
 */
package app.welronex.data.db.stream.foryou

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "forYou_streams_remote_keys")
data class ForYouStreamListRemoteKeys(
    @PrimaryKey val streamId: String,
    val prevKey: Int?,
    val nextKey: Int?
)
