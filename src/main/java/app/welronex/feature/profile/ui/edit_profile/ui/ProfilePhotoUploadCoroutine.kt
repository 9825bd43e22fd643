/*
 * Screens a picked profile photo for nudity before the view model uploads it. run decodes the
 * image at the URI into a Bitmap and passes it to NSFWDetector. The decision is made in the
 * detector's callback: a flagged photo gets a toast, and a passing one goes to
 * uploadPhotoAfterNudityCheck as the multipart part given to the constructor. Decode errors are
 * caught and shown as a toast. run is not a suspending function, so the upload starts from the
 * callback and not from run's own flow.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState

import com.example.logger.SalsaLogger
import com.example.nsfw.NSFWDetector

import okhttp3.MultipartBody
import app.welronex.domain.usecase.feature.profile.UploadAvatarUseCase

class ProfilePhotoUploadCoroutine(private val baseViewModel: BaseViewModel<*, *>, private val uri: Uri,private val context: Context, private val editProfileViewModel: EditProfileViewModel, private val file: MultipartBody.Part) {
    fun run() {
        baseViewModel.state.value as EditProfileState

        try {
            SalsaLogger.d("ImageProcessing", "🚀 Start image processing for URI: $uri")
            SalsaLogger.d("ImageProcessing", "📥 Decoding bitmap from content resolver")

            // A null stream or a null result from decodeStream both end in the
            // IllegalArgumentException, which the catch below turns into the error toast.
            val bitmap = context.contentResolver.openInputStream(uri)?.use { stream ->
                BitmapFactory.decodeStream(stream)
            } ?: throw IllegalArgumentException("Failed to decode bitmap from URI")

            SalsaLogger.d("ImageProcessing", "🖼️ Bitmap size: ${bitmap.width}x${bitmap.height}")
            SalsaLogger.d("ImageProcessing", "🤖 Running NSFW detection using Firebase AutoML")

            // Upload only proceeds when the detector reports the photo as safe
            NSFWDetector.isNSFW(bitmap) { isNudity: Boolean, confidence: Float, _: Bitmap ->
                if (isNudity) {
                    SalsaLogger.d("ImageProcessing", "🚫 Nudity detected with confidence: $confidence")
                    Toast.makeText(context, "Nudity detected in photo", Toast.LENGTH_SHORT).show()
                } else {
                    SalsaLogger.d("ImageProcessing", "✅ Photo is safe with confidence: $confidence — proceeding with upload")
                    // The part uploaded is the file passed in, not data taken from this bitmap.
                    // The bitmap only feeds the check.
                    editProfileViewModel.uploadPhotoAfterNudityCheck(file)
                }
            }

        } catch (e: Exception) {
            SalsaLogger.e("ImageProcessing", "❌ Error during image processing", e)
            Toast.makeText(context, "Error processing image", Toast.LENGTH_SHORT).show()
        }
    }
}

/** Checks the picked photo for nudity and uploads it when it passes. */
internal fun UploadAvatarUseCase.uploadProfilePhotoAsync(
    viewModel: EditProfileViewModel,
    file: MultipartBody.Part,
    context: Context,
    uri: Uri
) = ProfilePhotoUploadCoroutine(viewModel, uri, context, viewModel, file).run()
