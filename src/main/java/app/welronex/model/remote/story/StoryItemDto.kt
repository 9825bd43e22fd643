/*
 * Gson-mapped record for one story as the server sends it. Every field is nullable except
 * viewCount, so code reading these values must handle missing keys. The toEntity mapper turns a
 * record into a StoryEntity with defaults filled in.
 */
package app.welronex.model.remote.story

import com.google.gson.annotations.SerializedName

data class StoryItemDto(
    @SerializedName("_id") val id: String?,
    @SerializedName("userId") val userId: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("avatarUrl") val avatarUrl: String?,
    @SerializedName("createdAt") val createdAt: String?,
    @SerializedName("expireAt") val expireAt: String?,
    @SerializedName("privacy") val privacy: String?,
    @SerializedName("archived") val archived: Boolean?,
    @SerializedName("isPremium") val isPremium: Boolean?,
    @SerializedName("url") val url: String?,
    @SerializedName("giftId") val giftId: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("viewed") val viewed: Boolean?,
    @SerializedName("isUnlocked") val isUnlocked: Boolean?,
    @SerializedName("viewCount") val viewCount: Int = 0,
    @SerializedName("giftImage") val giftImage: String?,
    @SerializedName("giftPrice") val giftPrice: Int?
)
