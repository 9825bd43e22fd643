/*
 * Copies the content behind a Uri into the app cache directory and wraps a file as a multipart
 * upload part, so a file returned by uriToCacheFile can be passed on to fileToPart.
 */
package app.welronex.feature.chatdetails.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object Utils {

    val MAX_VIDEO_SIZE_MB = 20
    /**
     * 20 × 1024 × 1024 gives 20,971,520 bytes.
     */
    val MAX_VIDEO_SIZE_BYTES = MAX_VIDEO_SIZE_MB * 1024 * 1024

    /**
     * Returns null when the input stream can't be opened or any exception is thrown; an existing
     * cache file with the same name is overwritten.
     */
    fun uriToCacheFile(context: Context, uri: Uri): File? {
        return try {
            val contentResolver = context.contentResolver

            // Fallback name, used when the provider reports no usable display name.
            var name = "premium_${System.currentTimeMillis()}"
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index != -1 && cursor.moveToFirst()) {
                    // Keep only the last path segment so the file stays inside the cache dir
                    cursor.getString(index)?.substringAfterLast('/')?.takeIf { it.isNotBlank() }?.let { name = it }
                }
            }

            val mimeType = contentResolver.getType(uri) ?: "application/octet-stream"
            // An extension is added only when the name has no dot: a fallback name with image/webp
            // gets .webp, and any unlisted type gets .bin.
            val ext = when {
                name.contains('.') -> ""
                mimeType.equals("image/png", true) -> ".png"
                mimeType.equals("image/webp", true) -> ".webp"
                mimeType.equals("image/jpeg", true) -> ".jpg"
                else -> ".bin"
            }

            val file = File(context.cacheDir, if (ext.isNotEmpty()) "$name$ext" else name)

            contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            } ?: return null

            file
        } catch (_: Exception) {
            null
        }
    }

    fun fileToPart(file: File): MultipartBody.Part {
        // Every part is labelled multipart/form-data rather than with the file's own type, and
        // goes under the form field "file".
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("file", file.name, requestBody)
    }
}
