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
     * Called once per emitted Resource. Loading sets isLoading, and both Success and Error clear
     * it.
     */
    override suspend fun emit(resource: Resource<DeactivateStoryResponse>) {

        when (resource) {
            is Resource.Loading -> viewModel.commit { it.copy(isLoading = true) }
            is Resource.Success -> {

                // The list is read from state before commit runs, so userStories becomes that
                // snapshot without storyId. If no story matches, the list is unchanged.
                val currentList = (viewModel.state.value as ForYouState).userStories
                val updated = currentList.filterNot { it.id == storyId }
                viewModel.commit {
                    it.copy(
                        isLoading = false,
                        userStories = updated,
                        selectedStory = null,
                        showDeleteStoryDialog = false,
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
                // Only isLoading is reset here. Unlike on success, selectedStory and the delete
                // dialog keep their current values.
                viewModel.commit { it.copy(isLoading = false) }
                viewModel.sendEvent(UiEvent.ShowSnackBar(resource.message))
                SalsaLogger.e("DeleteStory", "Failed: ${resource.message}")
            }
        }
    }
}
