/*
 * Defines one Room row per for-you stream item, keyed by string id; beyond the explore row's
 * fields it adds group chat, stream type, participants and creation time.
 */
package app.welronex.model.local.stream

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "forYou_stream")
data class ForYouStreamListItemEntity(
    @PrimaryKey val id: String,
    val viewerCount: Int = 1,
    val videoType: Int,
    val creatorImage: String?,
    val imageThumbnail: String?,
    val diamondCount: Long,
    val streamObjectEntity: StreamObjectEntity,
    val streamPublishers: List<StreamPublisherEntity>?,
    val chatId: String? = null,
    val isChecked: Boolean = false,
    val groupChatId: String? = null,
    val streamType: String = "single",
    val participants: List<ParticipantEntity>?,
    val createdAt: String? = null
)
