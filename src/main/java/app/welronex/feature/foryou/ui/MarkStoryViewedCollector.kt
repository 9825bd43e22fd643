/*
 * Reacts to the result of marking one story as viewed. On success it flags the matching story in
 * the view model's state. On error it shows a snackbar and logs the message. Loading is ignored.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.remote.story.StoryViewResponse

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

internal class MarkStoryViewedCollector(private val storyId: String, private val viewModel: ForYouViewModel) :
    FlowCollector<Resource<StoryViewResponse>> {
    override suspend fun emit(resource: Resource<StoryViewResponse>) {
        when (resource) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                SalsaLogger.d("StoryViewed", "Marked story viewed: $storyId")
                // Reads the current state and rebuilds userStories so that only entries whose id
                // equals storyId get viewed = true. If no id matches, the same stories are
                // committed unchanged.
                val updatedStories = (viewModel.state.value as ForYouState).userStories
                    .map { story ->
                        if (story.id == storyId) story.copy(viewed = true) else story
                    }
                viewModel.commit { copy(userStories = updatedStories) }
            }
            is Resource.Error -> {
                viewModel.sendEvent(UiEvent.ShowSnackBar(resource.message))
                SalsaLogger.e("StoryViewed", "Failed: ${resource.message}")
            }
        }
    }
}
