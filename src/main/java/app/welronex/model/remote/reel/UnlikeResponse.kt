/*
 * Wraps a status code, message and a LikeCountData payload of media id and like count.
 */
package app.welronex.model.remote.reel

data class UnlikeResponse(
    val statusCode: Int,
    val message: String,
    val data: LikeCountData
)
