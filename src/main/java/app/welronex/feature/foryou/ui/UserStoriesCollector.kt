/*
 * Maps each user stories result to a reducer commit: loading sets the flag, success stores the
 * stories, and an error clears them, records the message and shows it in a snackbar.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.story.StoryMainResponse
import kotlinx.coroutines.flow.FlowCollector

internal class UserStoriesCollector(
    private val viewModel: ForYouViewModel
) : FlowCollector<Resource<StoryMainResponse>> {
    override suspend fun emit(value: Resource<StoryMainResponse>) {
        when (value) {
            is Resource.Loading -> viewModel.commit(UserStoriesLoading)
            is Resource.Success -> viewModel.commit(UserStoriesSuccess(value))
            is Resource.Error   -> {
                viewModel.commit(UserStoriesError(value))
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
