/*
 * Defines one Room row per explore stream item in table explore_stream; the string id is the
 * primary key, so each id appears at most once.
 */
package app.welronex.model.local.stream

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "explore_stream")
data class ExploreStreamListItemEntity(
    @PrimaryKey val id: String,
    val viewerCount: Int,
    val videoType: Int,
    val creatorImage: String?,
    val imageThumbnail: String?,
    val diamondCount: Long,
    val streamObjectEntity: StreamObjectEntity,
    val streamPublishers: List<StreamPublisherEntity>?,
    val chatId: String? = null,
    val isChecked: Boolean = false
)
