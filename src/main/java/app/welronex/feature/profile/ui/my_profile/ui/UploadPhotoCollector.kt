package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.MediaEntity
import kotlinx.coroutines.flow.FlowCollector

internal class UploadPhotoCollector(private val viewModel: MyProfileViewModel) : FlowCollector<Resource<MediaEntity>> {

    override suspend fun emit(resource: Resource<MediaEntity>) {
        // Loading is ignored, so no loading flag changes here; errors only reach the user as a
        // snackbar, and success goes through PhotosListUpdate.
        when(resource){
            is Resource.Error -> { viewModel.sendEvent(UiEvent.ShowSnackBar(resource.message)) }
            is Resource.Loading -> Unit
            is Resource.Success -> viewModel.commit(PhotosListUpdate(resource = resource))
        }
    }
}
