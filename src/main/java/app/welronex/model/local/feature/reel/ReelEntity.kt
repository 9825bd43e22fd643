/*
 * One reel item with an optional media URL, its posting user and like count.
 */
package app.welronex.model.local.feature.reel

data class ReelEntity(
    val id: String,

    val mediaType: String,
    val mediaUrl: String?,
    val createdAt: String,

    val user: ReelUserEntity,

    val likesCount: Int
)
