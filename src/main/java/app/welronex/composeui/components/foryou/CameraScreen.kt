/*
 * Runs a take-or-pick photo flow in Compose: CameraScreen asks for the camera permission, then
 * shows a live CameraX preview, and after a capture or a gallery pick switches to a review screen
 * with an optional gift row. The only shared state is the image path held by CameraScreen. Both
 * preview callbacks set it, Retake clears it to return to the preview, and Next hands it to the
 * caller. The preview rebinds the camera through bindCamera whenever the lens changes, and
 * front-camera shots are rewritten in place by mirrorImageHorizontally before their path is
 * reported.
 */
package app.welronex.composeui.components.foryou

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LifecycleOwner
import app.welronex.composeui.R
import app.welronex.composeui.components.livestream.GiftLazyRowForPremiumMsg
import app.welronex.model.local.feature.gift.GiftEntity
import coil.compose.AsyncImage
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.io.FileOutputStream

/**
 * Shows one of three states, checked in this order: the permission wait, then the preview while no
 * path is held, then the review once a path exists. A null giftList becomes an empty list, which
 * hides the gift row.
 */
@Composable
fun CameraScreen(
    onImageConfirmed: (String) -> Unit = {},
    giftList: List<GiftEntity>? = null,
    onGiftSelected: (GiftEntity) -> Unit = {},
    onClose: () -> Unit
) {
    // Holds a file in the cache dir, either a capture or a gallery copy. Null means the preview is
    // shown.
    var capturedPath by remember { mutableStateOf<String?>(null) }
    var hasCameraPermission by remember { mutableStateOf(false) }

    val permissionList = arrayOf(Manifest.permission.CAMERA)
    // The result map is read only for the CAMERA key, so a denial or a missing entry both leave
    // the flag false.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        hasCameraPermission = permissions[Manifest.permission.CAMERA] == true
    }

    // Keyed on Unit, the request runs once each time CameraScreen enters composition. After a
    // denial nothing asks again, so the waiting text stays.
    LaunchedEffect(Unit) { permissionLauncher.launch(permissionList) }

    if (!hasCameraPermission) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("Waiting for camera permission...", color = Color.White)
        }
        // Returning early keeps the preview out of composition, so no camera bind starts before
        // the permission is granted.
        return
    }
    if (capturedPath == null) {
        CameraPreviewScreen(
            onClose = onClose,
            onImageCaptured = { capturedPath = it },
            onGalleryPick = { capturedPath = it }
        )
    } else {
        // The !! holds because this branch is reached only with a non-null path. onNext reads the
        // state again at click time, and only Retake clears it, which also removes this screen.
        CameraReviewScreen(
            imagePath = capturedPath!!,
            giftList = giftList ?: emptyList(),
            onGiftSelected = onGiftSelected,
            onRetake = { capturedPath = null },
            onNext = { onImageConfirmed(capturedPath!!) }
        )
    }
}

@Composable
fun CameraPreviewScreen(
    onClose: () -> Unit,
    onImageCaptured: (String) -> Unit,
    onGalleryPick: (String) -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val useFront = remember { mutableStateOf(false) }
    val flashEnabled = remember { mutableStateOf(false) }

    // FIT_CENTER letterboxes the camera frame instead of cropping it. COMPATIBLE mode renders it
    // through a TextureView.
    val previewView = remember {
        PreviewView(context).apply {
            scaleType = PreviewView.ScaleType.FIT_CENTER
            implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        }
    }
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }
    val preview = remember { Preview.Builder().build() }

    // Copies the picked content into the cache dir, so the rest of the flow handles a gallery
    // image like a capture, as a plain file path. A cancelled pick gives a null uri and does
    // nothing.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            val outFile = File(context.cacheDir, "GALLERY_${System.currentTimeMillis()}.jpg")
            context.contentResolver.openInputStream(it)?.use { input ->
                outFile.outputStream().use { out -> input.copyTo(out) }
            }
            onGalleryPick(outFile.absolutePath)
        }
    }

    // Kept across rebinds, so the shutter always captures through whichever lens was bound last.
    val imageCapture = remember {
        ImageCapture.Builder()
            .setTargetRotation(0)
            .build()
    }
    // Re-runs when either key changes. The listener runs on the main thread once the provider is
    // ready, or at once if it already is, and bindCamera reads the state values current at that
    // moment.
    LaunchedEffect(useFront.value, flashEnabled.value) {
        cameraProviderFuture.addListener({
            bindCamera(cameraProviderFuture, lifecycleOwner, imageCapture, previewView, useFront, flashEnabled)
        }, ContextCompat.getMainExecutor(context))
    }
    // The camera is bound to the screen's lifecycle, so it is unbound when this preview leaves
    // composition (for the review or on close), after any bind still queued.
    DisposableEffect(Unit) {
        onDispose {
            cameraProviderFuture.addListener({
                try {
                    cameraProviderFuture.get().unbindAll()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, ContextCompat.getMainExecutor(context))
        }
    }
    Box(Modifier.fillMaxSize()) {
        AndroidView(factory = { previewView }, modifier = Modifier.fillMaxSize())
        // Sits above the preview at zIndex 3 and below the controls at zIndex 5, so the icons and
        // buttons stay on top.
        Box(Modifier.fillMaxSize().zIndex(3f).pointerInput(Unit) {})
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "Close",
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(40.dp)
                .size(32.dp)
                .zIndex(5f)
                .clickable { onClose() },
            tint = Color.White
        )
        // Flipping useFront changes a LaunchedEffect key, which rebinds the camera to the other
        // lens.
        Icon(
            painter = painterResource(id = R.drawable.ic_rotate_camera),
            contentDescription = "Switch",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(40.dp)
                .size(38.dp)
                .zIndex(5f)
                .clickable { useFront.value = !useFront.value },
            tint = Color.White
        )
        Box(
            Modifier
                .align(Alignment.BottomStart)
                .padding(40.dp)
                .size(55.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .zIndex(5f)
                .clickable { galleryLauncher.launch("image/*") },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_gallery),
                contentDescription = null,
                modifier = Modifier
                    .size(26.dp),
                tint = Color.Black
            )
        }
        // The shutter writes straight to a timestamped cache file. Its callback runs on the main
        // executor, so onImageCaptured and the state change it causes happen on the UI thread.
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 40.dp)
                .size(85.dp)
                .clip(CircleShape)
                .background(Color.White)
                .zIndex(5f)
                .clickable {
                    val outFile = File(context.cacheDir, "IMG_${System.currentTimeMillis()}.jpg")
                    val output = ImageCapture.OutputFileOptions.Builder(outFile).build()
                    imageCapture.takePicture(output, ContextCompat.getMainExecutor(context),
                        object : ImageCapture.OnImageSavedCallback {
                            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                                // Front shots are mirrored over the saved file itself, so both
                                // branches return the same path and only the file content differs.
                                val imagePath = if (useFront.value) {
                                    mirrorImageHorizontally(outFile, outFile)
                                    outFile.absolutePath
                                } else {
                                    outFile.absolutePath
                                }
                                onImageCaptured(imagePath)
                            }
                            override fun onError(exception: ImageCaptureException) {}
                        })
                }
        )
    }
}
/**
 * Binds a fresh Preview plus the shared ImageCapture to the chosen lens. Any exception from the
 * provider future or from binding is printed and swallowed.
 */
private fun bindCamera(
    cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    lifecycleOwner: LifecycleOwner,
    imageCapture: ImageCapture,
    previewView: PreviewView,
    useFront: MutableState<Boolean>,
    flashEnabled: MutableState<Boolean>
) {
    // A new Preview is built for each bind and attached to the remembered PreviewView, so the view
    // shows the camera bound last.
    val localPreview = Preview.Builder().build()
    localPreview.setSurfaceProvider(previewView.surfaceProvider)
    val cameraSelector = if (useFront.value) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
    try {
        // A camera that cannot start fails here, leaving the gallery to pick from.
        val cameraProvider = cameraProviderFuture.get()
        // Releases the use cases held by the previous camera, so the shared ImageCapture is free
        // to be bound to the newly selected lens.
        cameraProvider.unbindAll()
        val camera = cameraProvider.bindToLifecycle(
            lifecycleOwner,
            cameraSelector,
            localPreview,
            imageCapture
        )
        // Zoom is reset on every bind, so a lens switch starts unzoomed.
        camera.cameraControl.setZoomRatio(1.0f)
        imageCapture.flashMode = if (flashEnabled.value) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * selectedGift lives only while this screen is composed, so a retake followed by a new capture
 * starts with no gift highlighted. Earlier picks have already been reported through
 * onGiftSelected.
 */
@Composable
fun CameraReviewScreen(
    imagePath: String,
    giftList: List<GiftEntity>,
    onGiftSelected: (GiftEntity) -> Unit,
    onRetake: () -> Unit,
    onNext: () -> Unit,
) {
    val selectedGift = remember { mutableStateOf<GiftEntity?>(null) }
    ConstraintLayout(Modifier.fillMaxSize()) {
        // img and retake get empty constraint blocks, which leaves them at the top-left. Only
        // giftRow, retakeBtn and nextBtn are placed explicitly.
        val (img, retake, giftRow, retakeBtn, nextBtn) = createRefs()
        AsyncImage(
            model = imagePath,
            contentDescription = null,
            modifier = Modifier.fillMaxSize().constrainAs(img) {},
            contentScale = ContentScale.Fit
        )
        Icon(
            painterResource(R.drawable.ic_close), contentDescription = "",
            modifier = Modifier
                .padding(40.dp)
                .size(32.dp)
                .constrainAs(retake) {}
                .clickable { onRetake() },
            tint = Color.White
        )
        // The row is left out when the list is empty. When shown, its bottom links to the Retake
        // button's top, and 16 dp of padding separates them.
        if (giftList.isNotEmpty()) {
            GiftLazyRowForPremiumMsg(
                modifier = Modifier
                    .constrainAs(giftRow) {
                        bottom.linkTo(retakeBtn.top)
                    }
                    .padding(bottom = 16.dp),
                giftList = giftList,
                selectedGiftId = selectedGift.value?.id?.toLong(),
                onGiftSelect = {
                    selectedGift.value = it
                    onGiftSelected(it)
                }
            )
        }
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(30.dp))
                .background(Color.White)
                .padding(20.dp)
                .constrainAs(retakeBtn) {
                    // Both bottom buttons sit 40 dp in from the bottom and from their side edge.
                    start.linkTo(parent.start, 40.dp)
                    bottom.linkTo(parent.bottom, 40.dp)
                }
                .clickable { onRetake() },
            contentAlignment = Alignment.TopStart
        ) {
            Text("Retake", color = Color.Black)
        }
        Box(
            modifier = Modifier
                .size(65.dp)
                .clip(CircleShape)
                .background(Color.White)
                .constrainAs(nextBtn) {
                    end.linkTo(parent.end, 40.dp)
                    bottom.linkTo(parent.bottom, 40.dp)
                }
                .clickable { onNext() },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painterResource(R.drawable.ic_arrow_right), contentDescription = "",
                Modifier.size(30.dp),
                tint = Color.Black
            )
        }
    }
}

/**
 * The decode and the EXIF read both finish before FileOutputStream opens outFile. That order
 * matters when srcFile and outFile are the same file, as on capture, because opening the stream
 * truncates it.
 */
fun mirrorImageHorizontally(srcFile: File, outFile: File) {
    val bitmap = BitmapFactory.decodeFile(srcFile.absolutePath)
    // The pixels are first turned upright by the file's orientation tag, which the re-encoded file
    // does not keep, and the -1 x scale then mirrors left to right. createBitmap moves the result
    // back into bounds, so the output has the upright width and height.
    val matrix = Matrix().apply { preScale(-1f, 1f); preRotate(ExifInterface(srcFile).rotationDegrees.toFloat()) }
    // For example, a 4000x3000 frame tagged with a 90 degree rotation turns into a 3000x4000
    // mirrored bitmap. Passing true filters the resampling, and 95 below is the JPEG quality.
    val flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    FileOutputStream(outFile).use { out ->
        flipped.compress(Bitmap.CompressFormat.JPEG, 95, out)
    }
}
