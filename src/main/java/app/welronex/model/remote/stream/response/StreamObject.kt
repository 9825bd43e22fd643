/*
 * Holds one stream as received from a remote source, with Gson names and kotlinx serialization on
 * the same fields, and turns it into a StreamObjectEntity for local storage through toEntity. Most
 * fields pass straight through; only the diamond count, fake-live flag and duration are reshaped.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.local.stream.StreamObjectEntity

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

/**
 * The three trailing fields have defaults, so a kotlinx decode still succeeds when isFakeLive,
 * durationMs or createdAt are absent.
 */
@Serializable
data class StreamObject(

    @SerializedName("streamId") val streamId: String,
    @SerializedName("streamCode") val streamCode: String,
    @SerializedName("publisherId") val publisherId: Long,
    @SerializedName("publisherName") val publisherName: String,
    @SerializedName("publisherUsername") val publisherUserName: String?,
    @SerializedName("image") val  image: String?,
    @SerializedName("joinedAt") val joinedAt: String,
    @SerializedName("isLive") val isLive: Boolean,
    @SerializedName("serverAddress") val  serverAddress: String?,
    @SerializedName("rtmpUrl") val rtmpUrl: String?,
    @SerializedName("hlsUrl") val hlsUrl: String?,
    @SerializedName("webrtcUrl") val webrtcUrl: String?,
    @SerializedName("region") val region: String?,
    @SerializedName("scope") val scope: String,
    @SerializedName("publisherDiamondsEarned" ) val publisherDiamondsEarned: Double,
    @SerializedName("availableBalance") val availableBalance: Double,
    @SerializedName("isFakeLive") val isFakeLive: Boolean = false,
    @SerializedName("durationMs") val durationMs: Long? = null,
    @SerializedName("createdAt") val createdAt: String = "",
){
    /**
     * Diamonds are truncated toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
     */
    fun toEntity(): StreamObjectEntity{
        // A stream counts as fake live whenever webrtcUrl is set, even if isFakeLive is false; a
        // null durationMs is stored as 0.
        return StreamObjectEntity(
            streamId = streamId,
            streamCode = streamCode,
            publisherId = publisherId,
            publisherName = publisherName,
            publisherUserName = publisherUserName,
            image = image,
            joinedAt = joinedAt,
            isLive = isLive,
            serverAddress = serverAddress,
            rtmpUrl = rtmpUrl,
            hlsUrl = hlsUrl,
            webrtcUrl = webrtcUrl,
            region = region,
            scope = scope,
            publisherDiamondsEarned = publisherDiamondsEarned.toLong(),
            isFakeLive = isFakeLive || webrtcUrl != null,
            durationMs = durationMs ?: 0L,
            createdAt = createdAt,
        )
    }
}
