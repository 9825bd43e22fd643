/*
 * Uploads a photo part with a fixed "photo" media request, sends the upload results to
 * UploadPhotoCollector, and then reloads the user's photos and reels.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.profile.ui.my_profile.state.MyProfileState
import app.welronex.model.remote.feature.profile.request.MediaUploadRequest

import okhttp3.MultipartBody

@Suppress("UNCHECKED_CAST")
internal suspend fun MyProfileViewModel.uploadPhotoAsync(
    baseViewModel: BaseViewModel<*, *>,
    file: MultipartBody.Part
) {
    val state = (baseViewModel.state.value as MyProfileState)
    // The upload is skipped when currentUserId is null, and the id itself is not passed to the use
    // case.
    state.currentUserId?.let { currentUserId ->
        uploadPhotoUseCase(file, MediaUploadRequest("photo")).collect(UploadPhotoCollector(this))
    }
    // This runs only after the upload flow completes, and it also runs when the upload was
    // skipped.
    getUserPhotos()
    getUserReels()
}
