/*
 * Room access for the forYou_stream table: inserts that overwrite clashing rows, a paged read
 * sorted highest viewerCount first, and a delete of every row.
 */
package app.welronex.data.db.stream.foryou

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.welronex.model.local.stream.ForYouStreamListItemEntity

@Dao
interface ForYouStreamListDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertChat(chat: ForYouStreamListItemEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(chats: List<ForYouStreamListItemEntity>)

    /**
     * Room invalidates this source whenever forYou_stream changes, so the pager reloads after
     * inserts or clears.
     */
    @Query("SELECT * FROM forYou_stream ORDER BY viewerCount DESC")
    fun getStreams(): PagingSource<Int, ForYouStreamListItemEntity>

    @Query("DELETE FROM forYou_stream")
    suspend fun clearStreams()
}
