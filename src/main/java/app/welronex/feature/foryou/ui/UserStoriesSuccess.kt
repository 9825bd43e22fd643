/*
 * Reducer for a successful user stories request: it stores the stories, ends loading and clears
 * any earlier error.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.network.Resource
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.remote.story.StoryMainResponse

internal class UserStoriesSuccess(
    private val res: Resource<StoryMainResponse>
) : (ForYouState) -> ForYouState {
    override fun invoke(state: ForYouState): ForYouState {
        val success = res as Resource.Success
        // A null at either level of the response yields an empty list instead of a failure.
        val userStories = success.data.data?.data ?: emptyList()
        return state.copy(
            userStories        = userStories,
            isUserStoriesLoading = false,
            userStoriesError   = null
        )
    }
}
