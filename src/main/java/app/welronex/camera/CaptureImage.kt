package app.welronex.camera

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.welronex.composeui.components.chat.createMultipartFromUri
import okhttp3.MultipartBody
import java.io.File

/**
 * Takes one photo with the camera app as soon as this enters composition, asking for the camera
 * permission first when it is not granted. The photo is written to a new cache file shared through
 * the app's FileProvider; on success the callback gets it as a multipart part (null if it cannot be
 * read) with its uri. A refused permission or a cancelled capture calls onDismiss.
 */
@Composable
fun CaptureImage(
    onCameraImageCaptured: (MultipartBody.Part?, Uri) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val photoUri = remember {
        val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        FileProvider.getUriForFile(context, "app.welronex.fileprovider", file)
    }
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved) onCameraImageCaptured(context.createMultipartFromUri(photoUri), photoUri) else onDismiss()
    }
    val askCamera = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) takePicture.launch(photoUri) else onDismiss()
    }
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePicture.launch(photoUri)
        } else {
            askCamera.launch(Manifest.permission.CAMERA)
        }
    }
}
