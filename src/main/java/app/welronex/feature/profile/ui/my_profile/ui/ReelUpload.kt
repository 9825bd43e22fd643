package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.model.remote.feature.profile.request.MediaUploadRequest
import okhttp3.MultipartBody

internal suspend fun MyProfileViewModel.uploadReel(
    file: MultipartBody.Part,
) {
    // Without a current user nothing is uploaded, but both media lists are still refreshed below.
    if (state.value.currentUserId != null) {
        val request = MediaUploadRequest(
            type = "reel"
        )
        uploadReelUseCase(
            file,
            request
        ).collect(ReelUploadCollector(viewModel = this))
    }
    // Refresh the media lists after the upload attempt
    getUserPhotos()
    getUserReels()
}
