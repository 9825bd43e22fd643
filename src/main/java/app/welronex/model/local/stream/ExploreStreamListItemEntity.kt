package app.welronex.model.local.stream

/**
 * viewerCount must always be given here; chatId defaults to null and isChecked to false.
 */
data class ExploreStreamListItemEntity(
    val id: String,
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
