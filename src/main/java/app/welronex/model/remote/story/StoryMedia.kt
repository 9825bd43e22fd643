/*
 * Plain holder for optional media width, height, duration in seconds and caption.
 */
package app.welronex.model.remote.story

data class StoryMedia(
    val width: Int?,
    val height: Int?,
    val durationSec: Int?,
    val caption: String?
)
