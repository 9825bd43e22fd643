/*
 * Uploads a public story through createStoryUseCase and mirrors the resulting flow into
 * ForYouState, in the same way as the private-story block but without a gift id. On success it
 * also reports the post to analytics with the poster's id and username, then sends
 * UiEvent.Success.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.foryou.state.ForYouState
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import java.io.File

class CreateStoryBlock(
    private val baseViewModel: BaseViewModel<*, *>,
    private val viewModel: ForYouViewModel,
    private val privacy: String,
    private val file: File
) {
    suspend fun run() {
        // State is read once before collection starts, so analytics gets the username as it was
        // when the upload began. The cast assumes the base view model holds a ForYouState.
        val state = baseViewModel.state.value as ForYouState
        viewModel.createStoryUseCase(privacy, file).collect { resource ->
            when (resource) {
                is Resource.Loading -> {
                    viewModel.commit { it: ForYouState -> it.copy(isStoryUploading = true) }
                }
                is Resource.Success -> {
                    viewModel.commit { it: ForYouState -> it.copy(isStoryUploading = false, storyUploadSuccess = true) }
                    // A null current user is interpolated directly, so analytics receives the text
                    // "null" as the username.
                    AnalyticsTracker.trackStoryPosted("${resource.data.data.userId}", "${state.currentUser?.username}", "Story Creation")
                    viewModel.sendEvent(UiEvent.Success)
                    SalsaLogger.d("Story", "Story created: ${resource.data.data.userId}")
                }
                is Resource.Error -> {
                    // Loading is cleared on error, but storyUploadSuccess keeps its previous
                    // value.
                    viewModel.commit { it: ForYouState -> it.copy(isStoryUploading = false) }
                    viewModel.sendEvent(UiEvent.ShowSnackBar(resource.message))
                }
            }
        }
    }
}
