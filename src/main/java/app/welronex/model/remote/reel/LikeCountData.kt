/*
 * Holds a media id with its like count, the same fields as LikeData.
 */
package app.welronex.model.remote.reel

data class LikeCountData(
    val mediaId: String,
    val likesCount: Int
)
