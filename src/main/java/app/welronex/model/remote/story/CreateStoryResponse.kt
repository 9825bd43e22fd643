/*
 * Pairs a status code and message with a StoryData payload.
 */
package app.welronex.model.remote.story

data class CreateStoryResponse(
    val statusCode: Int,
    val message: String,
    val data: StoryData
)
