/*
 * Reducer that records a loaded story feed page: it clears both loading flags and stores the list
 * and the hasMore flag.
 */
package app.welronex.feature.foryou.ui

import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.remote.story.StoryFeedItem

internal class ApplyStoryFeedPage(
    private val page: Int,
    private val updatedList: List<StoryFeedItem>,
    private val hasMore: Boolean
) : (ForYouState) -> ForYouState {
    /**
     * Stores page + 1, so a page 1 result leaves storyPage at 2 for the next request.
     */
    override fun invoke(state: ForYouState): ForYouState =
        state.copy(
            isStoryFeedLoading    = false,
            isStoryFeedPaginating = false,
            storyFeed             = updatedList,
            storyPage             = page + 1,
            hasMoreStory          = hasMore
        )
}
