/*
 * Holds a single story id string and has no serialization annotations, unlike its neighbours.
 */
package app.welronex.model.remote.story

data class UnlockStoryRequest(
    val storyId: String
)
