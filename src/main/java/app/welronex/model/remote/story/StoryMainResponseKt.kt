/*
 * Maps a wire StoryItemDto to a StoryEntity, turning null strings into empty ones, null flags into
 * false and a null userId into 0.
 */
@file:JvmName("StoryMainResponseKt")

package app.welronex.model.remote.story

/**
 * giftId stays nullable, while viewCount, giftImage and giftPrice are not carried over.
 */
fun StoryItemDto.toEntity(): StoryEntity = StoryEntity(
    id = id.orEmpty(),
    userId = userId ?: 0,
    name = name.orEmpty(),
    avatarUrl = avatarUrl.orEmpty(),
    createdAt = createdAt.orEmpty(),
    expireAt = expireAt.orEmpty(),
    privacy = privacy.orEmpty(),
    archived = archived ?: false,
    isPremium = isPremium ?: false,
    url = url.orEmpty(),
    giftId = giftId,
    status = status.orEmpty(),
    viewed = viewed ?: false,
    isUnlocked = isUnlocked ?: false
)
