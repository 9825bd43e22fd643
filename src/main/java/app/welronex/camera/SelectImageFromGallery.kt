package app.welronex.camera

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.welronex.composeui.components.chat.createMultipartFromUri
import okhttp3.MultipartBody

/**
 * Opens the system photo picker for one image as soon as this enters composition. A picked image
 * reaches onImageSelected as a multipart part (null if it cannot be read) with its uri; closing the
 * picker without a choice calls onDismiss.
 */
@Composable
fun SelectImageFromGallery(
    onImageSelected: (MultipartBody.Part?, Uri) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) onImageSelected(context.createMultipartFromUri(uri), uri) else onDismiss()
    }
    LaunchedEffect(Unit) {
        pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
