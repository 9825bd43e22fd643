/*
 * Room access for forYou_streams_remote_keys: a batch insert that overwrites rows with the same
 * streamId, a lookup by streamId that returns null when no row exists, and a delete of every row.
 */
package app.welronex.data.db.stream.foryou

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ForYouStreamListRemoteKeysDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(forYouStreamListRemoteKeys: List<ForYouStreamListRemoteKeys>)

    @Query("SELECT * FROM forYou_streams_remote_keys WHERE streamId = :streamId")
    suspend fun getRemoteKey(streamId: String): ForYouStreamListRemoteKeys?

    @Query("DELETE FROM forYou_streams_remote_keys")
    suspend fun clearRemoteKeys()
}
