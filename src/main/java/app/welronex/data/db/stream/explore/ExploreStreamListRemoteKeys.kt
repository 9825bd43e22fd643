/*
 * Room entity for explore_streams_remote_keys: one row per streamId holding two nullable integer
 * keys.
 */
package app.welronex.data.db.stream.explore

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "explore_streams_remote_keys")
data class ExploreStreamListRemoteKeys(
    @PrimaryKey val streamId: String,
    val prevKey: Int?,
    val nextKey: Int?
)
