/*
 * Holds one story entry from a remote feed, with Gson key mappings (the JSON key _id fills id) and
 * a kotlinx serialization marker.
 */
package app.welronex.model.remote.story

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Timestamps stay unparsed strings; mediaUrl alone has a default, so kotlinx decoding of JSON
 * without that key yields an empty string.
 */
@Serializable
data class StoryFeedItem(
    @SerializedName("_id") val id: String,
    @SerializedName("userId") val userId: Int,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("expireAt") val expireAt: String,
    @SerializedName("privacy") val privacy: String,
    @SerializedName("archived") val archived: Boolean,
    @SerializedName("status") val status: String,
    @SerializedName("viewed") val viewed: Boolean,
    @SerializedName("mediaUrl") val mediaUrl: String = "",
    @SerializedName("avatarUrl") val avatarUrl: String,
    @SerializedName("name") val name: String
)
