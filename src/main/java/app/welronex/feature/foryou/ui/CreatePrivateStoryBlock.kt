/*
 * Uploads a private story with a gift id by collecting the use case's resource flow and mirroring
 * each emission into ForYouState. Loading sets isStoryUploading, Success clears it and sets
 * storyUploadSuccess, and Error clears it only. Success and Error also send a one-shot UiEvent to
 * the UI.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.foryou.state.ForYouState
import com.example.logger.SalsaLogger
import java.io.File

class CreatePrivateStoryBlock(
    private val baseViewModel: BaseViewModel<*, *>,
    private val viewModel: ForYouViewModel,
    private val privacy: String,
    private val file: File,
    private val giftId: Int
) {
    suspend fun run() {
        viewModel.createPrivateStoryUseCase(privacy, file, giftId).collect { resource ->
            when (resource) {
                is Resource.Loading -> {
                    // The flag stays true until a Success or Error emission arrives, so a flow
                    // that ends with neither leaves the upload shown as running.
                    viewModel.commit { it: ForYouState -> it.copy(isStoryUploading = true) }
                }
                is Resource.Success -> {
                    viewModel.commit { it: ForYouState -> it.copy(isStoryUploading = false, storyUploadSuccess = true) }
                    viewModel.sendEvent(UiEvent.Success)
                    SalsaLogger.d("Story", "Story created: ${resource.data.data.userId}")
                }
                is Resource.Error -> {
                    viewModel.commit { it: ForYouState -> it.copy(isStoryUploading = false) }
                    viewModel.sendEvent(UiEvent.ShowSnackBar(resource.message))
                }
            }
        }
    }
}
