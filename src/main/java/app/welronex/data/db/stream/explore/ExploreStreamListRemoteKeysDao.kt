/*
 * Room access for explore_streams_remote_keys: a batch insert that overwrites rows with the same
 * streamId, a lookup by streamId that returns null when no row exists, and a delete of every row.
 */
package app.welronex.data.db.stream.explore

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ExploreStreamListRemoteKeysDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(exploreStreamListRemoteKeys: List<ExploreStreamListRemoteKeys>)

    @Query("SELECT * FROM explore_streams_remote_keys WHERE streamId = :streamId")
    suspend fun getRemoteKey(streamId: String): ExploreStreamListRemoteKeys?

    @Query("DELETE FROM explore_streams_remote_keys")
    suspend fun clearRemoteKeys()
}
