/*
 * Decodes the picked image, runs it through NSFWDetector and, when the callback reports no nudity,
 * hands the prebuilt multipart part to uploadPhotoAfterNudityCheck; otherwise it shows a toast.
 * The decoded bitmap is used only for detection, and the upload sends file as given. Any exception
 * thrown while opening or decoding the image is logged and ends in an error toast.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast
import com.example.logger.SalsaLogger
import com.example.nsfw.NSFWDetector
import okhttp3.MultipartBody

internal fun MyProfileViewModel.processProfilePhoto(uri: Uri, context: Context, file: MultipartBody.Part) {

    val state = state.value
    try {
        SalsaLogger.d("ImageProcessing", "🚀 Start image processing for URI: $uri")

        SalsaLogger.d("ImageProcessing", "📥 Decoding bitmap from content resolver")
        // use closes the stream after decoding. Both a null stream from the resolver and an image
        // that cannot be decoded leave bitmap null.
        val bitmap: Bitmap? = context.contentResolver.openInputStream(uri)?.use { stream ->
            BitmapFactory.decodeStream(stream)
        }

        // Throwing here sends the null case to the same catch block, so the user sees the error
        // toast.
        if (bitmap == null) {
            throw IllegalArgumentException("Failed to decode bitmap from URI")
        }

        SalsaLogger.d("ImageProcessing", "🖼️ Bitmap size: ${bitmap.width}x${bitmap.height}")

        SalsaLogger.d("ImageProcessing", "🤖 Running NSFW detection using Firebase AutoML")
        // Only photos that pass the nudity check are uploaded
        NSFWDetector.isNSFW(bitmap) { isNudity, confidence, _ ->

            if (isNudity) {
                SalsaLogger.d("ImageProcessing", "🚫 Nudity detected with confidence: $confidence")
                Toast.makeText(
                    context,
                    "Nudity detected in photo",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                SalsaLogger.d(
                    "ImageProcessing",
                    "✅ Photo is safe with confidence: $confidence — proceeding with upload"
                )

                uploadPhotoAfterNudityCheck(file = file)
            }
        }

    } catch (e: Exception) {
        SalsaLogger.e("ImageProcessing", "❌ Error during image processing", e)

        Toast.makeText(
            context,
            "Error processing image",
            Toast.LENGTH_SHORT
        ).show()
    }
}
