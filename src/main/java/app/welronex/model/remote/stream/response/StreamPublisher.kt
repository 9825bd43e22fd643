/*
 * Holds one stream publisher as decoded from a remote response and copies it, field for field,
 * into a StreamPublisherEntity for local storage through toEntity.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.local.stream.StreamPublisherEntity

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

/**
 * Both kotlinx and Gson annotations apply, and each SerializedName value equals its property name,
 * so either library uses the same JSON keys.
 */
@Serializable
data class StreamPublisher(
    @SerializedName("streamId")
    val streamId: String,
    @SerializedName("publisherId")
    val publisherId: Int,
    @SerializedName("publisherUsername")
    val publisherUsername: String,
    @SerializedName("publisherImage")
    val publisherImage: String?,
    @SerializedName("publisherName")
    val publisherName: String,
    @SerializedName("joinedAt")
    val joinedAt: String,
    @SerializedName("isLive")
    val isLive: Boolean,
    @SerializedName("serverAddress")
    val serverAddress: String,
    @SerializedName("rtmpUrl")
    val rtmpUrl: String,
    @SerializedName("hlsUrl")
    val hlsUrl: String?,
    @SerializedName("webrtcUrl")
    val webrtcUrl: String?,
    @SerializedName("region")
    val region: String,
    @SerializedName("scope")
    val scope: String
) {
    /**
     * Named arguments map each field across unchanged: the nullable publisherImage, hlsUrl and
     * webrtcUrl stay null, and joinedAt stays a raw string.
     */
    fun toEntity(): StreamPublisherEntity {
        return StreamPublisherEntity(
            streamId = streamId,
            publisherId = publisherId,
            publisherUsername = publisherUsername,
            publisherImage = publisherImage,
            publisherName = publisherName,
            joinedAt = joinedAt,
            isLive = isLive,
            serverAddress = serverAddress,
            rtmpUrl = rtmpUrl,
            hlsUrl = hlsUrl,
            webrtcUrl = webrtcUrl,
            region = region,
            scope = scope
        )
    }
}
