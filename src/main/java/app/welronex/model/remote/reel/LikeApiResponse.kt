/*
 * Wraps a status code, message and a LikeData payload of media id and like count.
 */
package app.welronex.model.remote.reel

data class LikeApiResponse(
    val statusCode: Int,
    val message: String,
    val data: LikeData
)
