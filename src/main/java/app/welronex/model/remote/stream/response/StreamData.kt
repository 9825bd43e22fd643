/*
 * Holds one stream record from a remote response, with JSON keys named for Gson, and turns it into
 * either of two local list-item entities. Both conversions pass the stream object's image twice
 * and convert nested publishers and the stream object through their own toEntity functions.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.local.stream.ExploreStreamListItemEntity
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * streamPublishers and participants are nullable without defaults, and the mappers keep a null
 * list as null rather than making it empty.
 */
@Serializable
data class StreamData(
    @SerializedName("id")
    val id: String,
    @SerializedName("createdBy")
    val createdBy: Int,
    @SerializedName("streamType")
    val streamType: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("updatedAt")
    val updatedAt: String,
    @SerializedName("viewerCount")
    val viewerCount: Int,
    @SerializedName("tags")
    val tags: List<String>,
    @SerializedName("myStreamObject")
    val myStreamObject: StreamObject,
    @SerializedName("streamPublishers")
    val streamPublishers: List<StreamPublisher>?,
    @SerializedName("moderationActions")
    val moderationActions: List<String>,
    @SerializedName("chatId")
    val chatId: String? = null,
    @SerializedName("groupChatId")
    val groupChatId: String? = null,
    @SerializedName("participants")
    val participants: List<Participant>?
) {
    /**
     * For example, with createdBy 7 and participant ids 7 and 12, only participant 12 is mapped.
     * The sixth argument here is the stream object's availableBalance.
     */
    fun toForYouStreamListItemEntity(): ForYouStreamListItemEntity = ForYouStreamListItemEntity(
        id,
        viewerCount,
        createdBy,
        myStreamObject.image,
        myStreamObject.image,
        myStreamObject.availableBalance.toLong(),
        myStreamObject.toEntity(),
        streamPublishers?.map { it.toEntity() },
        chatId,
        groupChatId = groupChatId,
        streamType = streamType,
        // The stream creator is not listed among the participants
        participants = participants?.filter { it.id != createdBy }?.map { it.toEntity() },
        createdAt = createdAt
    )

    /**
     * Unlike the For You mapping, this fills the sixth argument from publisherDiamondsEarned. It
     * passes only the first nine values, leaving out groupChatId, streamType, participants and
     * createdAt.
     */
    fun toExploreStreamListItemEntity(): ExploreStreamListItemEntity =
        ExploreStreamListItemEntity(
            id,
            viewerCount,
            createdBy,
            myStreamObject.image,
            myStreamObject.image,
            myStreamObject.publisherDiamondsEarned.toLong(),
            myStreamObject.toEntity(),
            streamPublishers?.map { it.toEntity() },
            chatId
        )
}
