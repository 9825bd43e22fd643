/*
 * An immutable value describing a stream's publisher and its connection endpoints.
 */
package app.welronex.model.local.stream

/**
 * No field has a default; serverAddress, rtmpUrl and region are non-null here.
 */
data class StreamPublisherEntity(
    val streamId: String,
    val publisherId: Int,
    val publisherUsername: String,
    val publisherImage: String?,
    val publisherName: String,
    val joinedAt: String,
    val isLive: Boolean,
    val serverAddress: String,
    val rtmpUrl: String,
    val hlsUrl: String?,
    val webrtcUrl: String?,
    val region: String,
    val scope: String
)
