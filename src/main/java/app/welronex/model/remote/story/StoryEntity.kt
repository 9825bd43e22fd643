/*
 * Flattens a story with its owner's name and avatar, one media url, and viewed and unlocked flags;
 * data-class equality compares every field.
 */
package app.welronex.model.remote.story

data class StoryEntity(
    val id: String,
    val userId: Int,
    val name: String,
    val avatarUrl: String,
    val createdAt: String,
    val expireAt: String,
    val privacy: String,
    val archived: Boolean,
    val isPremium: Boolean,
    val url: String,
    val giftId: String?,
    val status: String,
    val viewed: Boolean,
    val isUnlocked: Boolean
)
