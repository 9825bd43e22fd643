/*
 * Reducer for a failed user stories request: it empties the stories, ends loading and stores the
 * error's message.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.network.Resource
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.remote.story.StoryMainResponse
import kotlin.collections.emptyList

internal class UserStoriesError(
    private val res: Resource<StoryMainResponse>
) : (ForYouState) -> ForYouState {
    override fun invoke(state: ForYouState): ForYouState {
        // Only valid for Error results; any other Resource makes this cast throw
        // ClassCastException.
        val error = res as Resource.Error
        return state.copy(
            userStories          = emptyList(),
            isUserStoriesLoading = false,
            userStoriesError     = error.message
        )
    }
}
