/*
 * Passed to CameraX as the callback for saving a captured photo to file. It hands onImageCaptured
 * either the original path or a mirrored cache copy, depending on useFront as read when the save
 * finishes.
 */
package app.welronex.composeui.components.foryou

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.compose.runtime.MutableState
import java.io.File

class CameraPreviewImageSavedCallback(
    private val context: Context,
    private val file: File,
    private val onImageCaptured: (String) -> Unit,
    private val useFront: MutableState<Boolean>
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(res: ImageCapture.OutputFileResults) {
        // Front camera shots are mirrored into a copy in the cache dir before being passed on
        if (useFront.value) {
            // The copy keeps the original file name behind a fixed prefix, so captures with the
            // same name share one cache path.
            val mirroredFile = File(context.cacheDir, "MIRROR_" + file.name)
            mirrorImageHorizontally(file, mirroredFile)
            onImageCaptured(mirroredFile.absolutePath)
        } else {
            onImageCaptured(file.absolutePath)
        }
    }

    override fun onError(exc: ImageCaptureException) {
        exc.printStackTrace()
    }
}
