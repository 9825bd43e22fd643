/*
 * Room access for the explore_stream table: inserts that overwrite clashing rows, a paged read
 * sorted highest viewerCount first, and a delete of every row.
 */
package app.welronex.data.db.stream.explore

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.welronex.model.local.stream.ExploreStreamListItemEntity

@Dao
interface ExploreStreamListDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertStream(chat: ExploreStreamListItemEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(chats: List<ExploreStreamListItemEntity>)

    /**
     * Room invalidates this source whenever explore_stream changes, so the pager reloads after
     * inserts or clears.
     */
    @Query("SELECT * FROM explore_stream ORDER BY viewerCount DESC")
    fun getStreams(): PagingSource<Int, ExploreStreamListItemEntity>

    @Query("DELETE FROM explore_stream")
    suspend fun clearStreams()
}
