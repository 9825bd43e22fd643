package app.welronex.feature.profile.ui.my_profile.ui

import android.content.Context
import android.net.Uri
import kotlin.coroutines.cancellation.CancellationException

import app.welronex.core.common.viewmodel.UiEvent

import com.example.nsfw.NSFWDetector

internal suspend fun MyProfileViewModel.uploadReelPart(uri: Uri, context: Context) {
    // Any throwable from preparing or uploading, other than cancellation, ends as a snackbar, with
    // fallback text when it has no message.
    try {
        val multipartPart = with(NSFWDetector) { uri.toMultipartPart(context, "file") }
        uploadReel(multipartPart)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        sendEvent(UiEvent.ShowSnackBar(error.message ?: "Failed to prepare reel"))
    }
}
