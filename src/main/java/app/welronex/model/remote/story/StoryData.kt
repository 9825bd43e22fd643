/*
 * Holds one story record: owner id, string timestamps, privacy, status, archive flag and media.
 */
package app.welronex.model.remote.story

data class StoryData(
    val userId: Int,
    val createdAt: String,
    val expireAt: String,
    val privacy: String,
    val archived: Boolean,
    val status: String,
    val _id: String,
    val media: StoryMedia
)
