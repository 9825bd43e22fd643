/*
 * An immutable value pairing one stream with its publisher, live state, playback URLs and
 * earnings.
 */
package app.welronex.model.local.stream

/**
 * Only the last three fields have defaults (false, 0L and null), so callers may omit them, and
 * every other field must be passed.
 */
data class StreamObjectEntity(
    val streamId: String,
    val streamCode: String,
    val publisherId: Long,
    val publisherName: String,
    val publisherUserName: String?,
    val image: String?,
    val joinedAt: String,
    val isLive: Boolean,
    val serverAddress: String?,
    val rtmpUrl: String?,
    val hlsUrl: String?,
    val webrtcUrl: String?,
    val region: String?,
    val scope: String,
    val publisherDiamondsEarned: Long,
    val isFakeLive: Boolean = false,
    val durationMs: Long = 0L,
    val createdAt: String? = null
)
