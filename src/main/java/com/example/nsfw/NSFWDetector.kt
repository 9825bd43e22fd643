/*
 * Classifies bitmaps as nude or not using an on-device ML Kit custom labeler, and packages a
 * content Uri as a size-capped multipart upload part. The labeler is built once from a local model
 * asset when the object is first used, and every isNSFW call shares it; results arrive
 * asynchronously through the callback. The upload helper copies the Uri's bytes into a temp file
 * in the cache directory, checks the file's length, then wraps the file as the request body.
 */
package com.example.nsfw

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.widget.Toast
import com.example.logger.SalsaLogger
import com.google.mlkit.common.model.LocalModel
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.ImageLabeler
import com.google.mlkit.vision.label.ImageLabeling
import com.google.mlkit.vision.label.custom.CustomImageLabelerOptions
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object NSFWDetector {

    private const val LABEL_NSFW = "nude"
    private const val LABEL_SFW = "nonnude"
    private const val CONFIDENCE_THRESHOLD = 0.7f

    private val localModel = LocalModel.Builder()
        .setAssetFilePath("manifest.json")
        .build()

    /**
     * A zero threshold makes the labeler return labels at any confidence, so isNSFW applies the
     * caller's cut-off afterwards.
     */
    private val options = CustomImageLabelerOptions.Builder(localModel)
        .setConfidenceThreshold(0f)
        .build()

    private val interpreter: ImageLabeler = ImageLabeling.getClient(options)

    /**
     * Checks whether a given bitmap contains NSFW content.
     *
     * @param bitmap The input image.
     * @param confidenceThreshold The minimum confidence score to flag as NSFW.
     * @param callback Receives (isNSFW, confidence, bitmap).
     */
    fun isNSFW(
        bitmap: Bitmap,
        confidenceThreshold: Float=0.7F,
        callback: (isNSFW: Boolean, confidence: Float, bitmap: Bitmap) -> Unit
    ) {

        // Out-of-range values fall back to 0.7; for example, 1.5 and -0.2 both become 0.7.
        val safeThreshold = if (confidenceThreshold < 0.0f || confidenceThreshold > 1.0f) {
            SalsaLogger.d(TAG, "Invalid threshold: $confidenceThreshold, using default.")
            CONFIDENCE_THRESHOLD
        } else {
            confidenceThreshold
        }

        val inputImage = InputImage.fromBitmap(bitmap, 0)
        val task = interpreter.process(inputImage)

        task.addOnSuccessListener { labels ->
            try {
                // Only the first returned label decides the result; any later labels are ignored.
                val topLabel = labels.firstOrNull()

                if (topLabel != null) {
                    SalsaLogger.d(TAG, "Label detected: ${topLabel.text}, confidence: ${topLabel.confidence}")
                    when (topLabel.text.lowercase(Locale.ROOT)) {
                        LABEL_SFW -> {
                            // A safe label flips the test. With threshold 0.7, a nonnude score of
                            // 0.25 is below 0.3 and is flagged, while 0.8 is not.
                            val nsfw = topLabel.confidence < (1 - safeThreshold)
                            callback(nsfw, topLabel.confidence, bitmap)
                        }
                        LABEL_NSFW -> {
                            val nsfw = topLabel.confidence > safeThreshold
                            callback(nsfw, topLabel.confidence, bitmap)
                        }
                        else -> {
                            SalsaLogger.d(TAG, "Unknown label: ${topLabel.text}")
                            // Unknown labels, empty results, exceptions and task failures all
                            // report not flagged with confidence 0, so the callback cannot tell
                            // them apart from a clean image.
                            callback(false, 0f, bitmap)
                        }
                    }
                } else {
                    SalsaLogger.d(TAG, "No labels found")
                    callback(false, 0f, bitmap)
                }
            } catch (e: Exception) {
                SalsaLogger.e(TAG, "Error during label processing: ${e.localizedMessage}")
                callback(false, 0f, bitmap)
            }
        }.addOnFailureListener { e ->
            SalsaLogger.e(TAG, "Interpreter failed: ${e.localizedMessage}")
            callback(false, 0f, bitmap)
        }
    }

    /** Converts a Uri into a MultipartBody.Part for upload */
    @Throws(IOException::class)
    fun Uri.toMultipartPart(context: Context, formField: String = "file"): MultipartBody.Part {
        // Declared as a member extension inside the object, so callers need NSFWDetector in scope
        // as a receiver to call it.
        val cr = context.contentResolver

        // Any failure while querying the display name is swallowed and yields null, which falls
        // back to a timestamped .mp4 name.
        val displayName: String? = runCatching {
            cr.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { cursor ->
                    val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (idx != -1 && cursor.moveToFirst()) cursor.getString(idx) else null
                }
        }.getOrNull()

        val filename = displayName ?: "reel_${System.currentTimeMillis()}.mp4"
        // The MIME type comes from the resolver first, then the file extension, then a generic
        // binary type; the fallback name therefore maps to video/mp4.
        val mime = cr.getType(this) ?: guessMimeFromName(filename) ?: "application/octet-stream"

        // The whole stream is copied before the size is known, so an oversized video is fully
        // written and then deleted.
        val tmpFile = File.createTempFile("reel_", "_upload", context.cacheDir)
        cr.openInputStream(this)?.use { input ->
            FileOutputStream(tmpFile).use { output ->
                input.copyTo(output)
            }
        } ?: throw IllegalStateException("Unable to open input stream for $this")
        // After copying to tmpFile:
        if (tmpFile.length() > MAX_VIDEO_SIZE_BYTES) {
            tmpFile.delete()
            // Show toast on UI thread
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, "Video size exceeds 20 MB limit", Toast.LENGTH_SHORT).show()
            }
            // The toast is posted to the main looper and shows later, while this exception is
            // thrown at once on the calling thread.
            throw IllegalArgumentException("Video size exceeds 20 MB limit")
        }

        val mediaType = mime.toMediaTypeOrNull()
        val requestFile = tmpFile.asRequestBody(mediaType)
        return MultipartBody.Part.createFormData(formField, filename, requestFile)
    }

    /**
     * Matches only the lowercased extension, so CLIP.MOV gives video/quicktime; unlisted
     * extensions return null.
     */
    private fun guessMimeFromName(filename: String): String? {
        val lower = filename.lowercase(Locale.ROOT)
        return when {
            lower.endsWith(".mp4")  -> "video/mp4"
            lower.endsWith(".mov")  -> "video/quicktime"
            lower.endsWith(".mkv")  -> "video/x-matroska"
            lower.endsWith(".avi")  -> "video/x-msvideo"
            lower.endsWith(".webm") -> "video/webm"
            lower.endsWith(".jpg")  || lower.endsWith(".jpeg") -> "image/jpeg"
            lower.endsWith(".png")  -> "image/png"
            lower.endsWith(".webp") -> "image/webp"
            else -> null
        }
    }
    /** ---------- Config ---------- */
    private const val MAX_VIDEO_SIZE_MB = 20
    /**
     * Binary megabytes: 20 × 1024 × 1024 = 20,971,520 bytes.
     */
    private const val MAX_VIDEO_SIZE_BYTES = MAX_VIDEO_SIZE_MB * 1024 * 1024

}
