/*
 * Handles a fetch of one user's stories for a story link. If the linked story is found, it stores
 * those stories with the link's id and index, then sets that user as the story chat receiver.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.network.Resource
import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.model.remote.story.StoryMainResponse
import kotlinx.coroutines.flow.FlowCollector

internal class StoryPlayCollector(
    private val viewModel: ForYouViewModel,
    private val userId: Long,
    private val storyId: String
) : FlowCollector<Resource<StoryMainResponse>> {
    /**
     * Loading and error results are ignored, so a failed fetch leaves state unchanged.
     */
    override suspend fun emit(value: Resource<StoryMainResponse>) {
        if (value is Resource.Success) {
            val userStories = value.data.data?.data ?: emptyList()
            val index = userStories.indexOfFirst { it.id == storyId }
            // An id not among the stories commits nothing and sends no event.
            if (index != -1) {
                viewModel.commit {
                    copy(
                        userStories         = userStories,
                        deepLinkStoryId     = storyId,
                        deepLinkStoryIndex  = index
                    )
                }
                val storyOwner = userStories[index]
                val userName = storyOwner.name ?: ""
                val avatar = storyOwner.avatarUrl ?: ""
                viewModel.onEvent(ForYouEvent.SetStoryChatReceiver(userId, userName, avatar))
            }
        }
    }
}
