/*
 * Receives the results of a reel upload and applies them to MyProfileViewModel. A success puts the
 * returned MediaEntity at the head of the reels list through commit, an error becomes a snackbar
 * event, and loading changes nothing.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import androidx.paging.insertHeaderItem
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.MediaEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal class UploadReelCollector(
    private val viewModel: MyProfileViewModel,
) : FlowCollector<Resource<MediaEntity>> {

    override suspend fun emit(value: Resource<MediaEntity>) {
        when (val resource = value) {
            is Resource.Loading -> Unit

            is Resource.Success -> viewModel.commit {
                // Mapping the flow adds the reel as a header to every PagingData that reelsList
                // emits afterwards, not only to the current one.
                val currentList = reelsList
                // Show the uploaded reel at the top of the reels list
                copy(reelsList = currentList.map { pagingData -> pagingData.insertHeaderItem(item = resource.data) })
            }

            is Resource.Error -> viewModel.sendEvent(UiEvent.ShowSnackBar(resource.message))
        }
    }
}
