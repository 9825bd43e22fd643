/*
 * Uploads a file as a reel for the current user, then reloads photos and reels.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.model.remote.feature.profile.request.MediaUploadRequest
import okhttp3.MultipartBody
import kotlinx.coroutines.CoroutineScope

internal suspend fun uploadReelWithState(viewModel: MyProfileViewModel, scope: CoroutineScope, file: MultipartBody.Part): Unit = with(viewModel) {
    // Without a currentUserId nothing is uploaded, but both lists are still reloaded.
    if (state.value.currentUserId != null) {
        val request = MediaUploadRequest(
            mediaType = "reel"
        )
        // collect suspends until the upload flow completes, so the reloads below run only after it
        // ends.
        uploadReelUseCase(
            file,
            request
        ).collect(UploadReelCollector(viewModel = this))
    }
    // Refresh the media lists after the upload attempt
    getUserPhotos()
    getUserReels()
}
