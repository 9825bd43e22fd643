package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.remote.story.DeactivateStoryResponse

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the result of deleting a story.
 *
 * Logic:
 * - Handles Loading, Success, and Error states
 * - Removes the deleted story from the list on success
 * - Updates ViewModel state accordingly
 */
class DeleteStoryCollector<T>(private val viewModel: ForYouViewModel, private val storyId: String) : FlowCollector<Resource<DeactivateStoryResponse>> {

    /**
     * Called once per emitted Resource. Loading sets isStoryDeleting, and both Success and Error
     * clear it.
     */
    override suspend fun emit(resource: Resource<DeactivateStoryResponse>) {

        when (resource) {
            is Resource.Loading -> viewModel.commit { copy(isStoryDeleting = true) }
            is Resource.Success -> {

                // The list is read from state before commit runs, so userStories becomes that
                // snapshot without storyId. If no story matches, the list is unchanged.
                val currentList = (viewModel.state.value as ForYouState).userStories
                val updated = currentList.filterNot { it.id == storyId }
                viewModel.commit {
                    copy(
                        isStoryDeleting = false,
                        userStories = updated,
                    )
                }

                // Show deletion confirmation via UI event:
                viewModel.sendEvent(
                    UiEvent.ShowSnackBar(
                        message = "Story deleted",
                    ),
                )
                SalsaLogger.d("DeleteStory", "Story deleted: $storyId")
            }

            is Resource.Error -> {
                // Only the deleting flag is reset here; the story list is kept.
                viewModel.commit { copy(isStoryDeleting = false) }
                viewModel.sendEvent(UiEvent.ShowSnackBar(resource.message))
                SalsaLogger.e("DeleteStory", "Failed: ${resource.message}")
            }
        }
    }
}
