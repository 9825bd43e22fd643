/*
 * Pairs a media id with its like count and is nested inside LikeApiResponse.
 */
package app.welronex.model.remote.reel

data class LikeData(
    val mediaId: String,
    val likesCount: Int
)
