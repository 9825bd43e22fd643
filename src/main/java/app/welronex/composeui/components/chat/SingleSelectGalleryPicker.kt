/*
 * Provides a full-screen, single-choice picker for photos and videos on the device and turns the
 * chosen item into an upload part. On entry it checks media read permission and asks for it if
 * needed. Once access is granted, it queries MediaStore for images and videos, newest first, and
 * shows them in a three-column grid; video cells get a frame thumbnail and a play badge. Tapping a
 * cell selects it. The bottom button then checks the size against 20 MB, builds a
 * MultipartBody.Part from the URI and hands the part and the URI to onFinish, reporting failures
 * by snackbar.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.VideoFrameDecoder
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import coil.request.videoFrameOption
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import kotlinx.coroutines.launch

/**
 * Composable singleton lambdas for the SingleSelectGalleryPicker composable functions.
 */
internal val SingleSelectGalleryPickerLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = "Finish selection",
        fontWeight = FontWeight.SemiBold
    )
}

// Largest attachment accepted by the picker (20 MB)
private const val MAX_FILE_BYTES = 20L * 1024 * 1024

/**
 * Inline gallery picker (images + videos).
 * Returns a MultipartBody.Part built from the selected URI.
 *
 * This version:
 * - Requests runtime permissions (images/videos as needed).
 * - Uses `rememberLauncherForActivityResult`.
 * - Never crashes during composition if a permission isn't declared.
 */
@Composable
fun SingleSelectGalleryPicker(
    modifier: Modifier = Modifier,
    onFinish: (MultipartBody.Part, Uri) -> Unit,
    onCancel: () -> Unit = {}
) {
    // hasPermission gates everything below. Both startup effects and the permission result set it,
    // and the media query reruns whenever it changes.
    val context = LocalContext.current

    // ---- Permissions state
    var hasPermission by remember { mutableStateOf(false) }

    // Single permission launcher (Android 13+ handles READ_MEDIA_IMAGES/VIDEO). For <13 use READ_EXTERNAL_STORAGE.
    // It asks for all of them in one request, so no request cancels another.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results -> hasPermission = results.values.all { it } }

    // Check permission when composable first appears; the request itself is made once, below
    LaunchedEffect(Unit) {
        // On API 33 and above, this first check looks at READ_MEDIA_IMAGES only. The second effect
        // below recomputes hasPermission in the same launch and also requires READ_MEDIA_VIDEO.
        val required = if (Build.VERSION.SDK_INT >= 33) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        hasPermission = context.checkSelfPermissionCompat(required)
    }

    // For API 33+, request videos too alongside images.
    LaunchedEffect(Unit) {
        if (Build.VERSION.SDK_INT >= 33) {
            val imgGranted = context.checkSelfPermissionCompat(Manifest.permission.READ_MEDIA_IMAGES)
            val vidGranted = context.checkSelfPermissionCompat(Manifest.permission.READ_MEDIA_VIDEO)
            // Both permissions must be granted. A user who allows photos but denies videos keeps
            // hasPermission false, because the launcher result also requires every value to be
            // true, so the grid stays hidden behind the hint.
            hasPermission = imgGranted && vidGranted
            // The request is made once per entry into composition, since the effect is keyed on
            // Unit. After a denial the user sees the hint and is not prompted again.
            if (!hasPermission) {
                // Ask for both
                permissionLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO))
            }
        } else {
            hasPermission = context.checkSelfPermissionCompat(Manifest.permission.READ_EXTERNAL_STORAGE)
            if (!hasPermission) permissionLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        }
    }

    // Grid state
    var images by remember { mutableStateOf<List<Uri>>(emptyList()) }
    // Holds at most one URI. Tapping another cell replaces it; tapping the same cell again leaves
    // it selected.
    var selected by remember { mutableStateOf<Uri?>(null) }
    val snackbar = remember { SnackbarHostState() }
    // showSnackbar suspends, so the click handler launches it in this scope.
    val scope = rememberCoroutineScope()

    // Load media once we have permission
    LaunchedEffect(hasPermission) {
        // Keyed on hasPermission, so the list loads at start when access is already granted, or
        // later when the permission result flips the flag to true. A false value leaves any
        // earlier list in place but hidden.
        if (hasPermission) images = queryAllMedia(context)
    }

    Scaffold(
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The click returns early when nothing is selected. The size check rejects both an
                // unknown size and anything above MAX_FILE_BYTES, which is 20 × 1024 × 1024 =
                // 20,971,520 bytes. For example, a 25 MB video of 26,214,400 bytes stops here,
                // while a 15 MB photo goes on to the multipart step.
                Button(
                    onClick = {
                        val uri = selected ?: return@Button
                        // Size check
                        val bytes = context.getUriSizeBytes(uri)
                        if (bytes == null || bytes > MAX_FILE_BYTES) {
                            // A null size takes the same branch, so an unknown size gets the same
                            // too-large message as an oversized file.
                            scope.launch { snackbar.showSnackbar("File is too large (max 20 MB).") }
                            return@Button
                        }
                        // Build multipart from Uri (won't trust null)
                        val part = context.createMultipartFromUri(uri)
                        if (part == null) {
                            // createMultipartFromUri returns null for types other than image and
                            // video, and for any exception while reading or writing. All those
                            // cases end here, and onFinish is not called.
                            scope.launch { snackbar.showSnackbar("Couldn't prepare the file. Please try again.") }
                            return@Button
                        }
                        onFinish(part, uri)
                    },
                    enabled = selected != null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    shape = RoundedCornerShape(15.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFFF5722),
                        contentColor = Color.White,
                        disabledContainerColor = Color(0xFFFFAB91),
                        disabledContentColor = Color.White.copy(alpha = 0.7f)
                    )
                ) {
                    Text("Use Photo or Video", style = MaterialTheme.typography.labelLarge)
                }
            }
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbar,
                modifier = Modifier
                    .imePadding()
                    .navigationBarsPadding()
            )
        }
    ) { inner ->
        // If no permission yet, show hint (user will be prompted automatically)
        if (!hasPermission) {
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .padding(inner),
                contentAlignment = Alignment.Center
            ) {
                Text("Allow photo access to pick an image.")
            }
            return@Scaffold
        }

        // images also starts empty, so this notice shows briefly until the first query finishes.
        // It stays if the query finds nothing or returns no cursor.
        if (images.isEmpty()) {
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .padding(inner),
                contentAlignment = Alignment.Center
            ) { Text("No images found") }
            return@Scaffold
        }

        // The grid itself is not padded by the scaffold. Its content padding adds the scaffold's
        // top and bottom insets, plus 8 dp at the bottom, so the last row can scroll fully above
        // the button bar while items still pass behind it.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 2.dp,
                top = inner.calculateTopPadding(),
                end = 2.dp,
                bottom = inner.calculateBottomPadding() + 8.dp
            ),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Each key is the full content URI string, which stays stable across reloads. Lazy
            // grids need unique keys, so a duplicate URI in images would fail.
            items(images.size, key = { images[it].toString() }) { idx ->
                val uri = images[idx]
                val isSelected = selected == uri

                GridImageItem(
                    uri = uri,
                    selected = isSelected,
                    onClick = { selected = uri }
                )
            }
        }
    }
}

/**
 * Draws one square grid cell: a thumbnail, a play badge for videos and a selection marker. Taps go
 * to onClick without a ripple, so the marker is the only feedback.
 */
@Composable
internal fun GridImageItem(
    uri: Uri,
    selected: Boolean,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // remember stores one loader per call site, so each cell builds its own ImageLoader with
    // video-frame decoding.
    val imageLoader = rememberVideoCapableImageLoader()

    // Computed once per URI. The lookup queries the content resolver on the composing thread.
    val isVideo = remember(uri) { context.isVideoUri(uri) }
    // For videos, Coil is asked for the frame at 500 ms. OPTION_CLOSEST picks the frame nearest
    // that time rather than the nearest sync frame. This decodes only because the loader above
    // registers VideoFrameDecoder.
    val request = remember(uri, isVideo) {
        if (isVideo) {
            ImageRequest.Builder(context)
                .data(uri)
                .videoFrameMillis(500)
                .videoFrameOption(MediaMetadataRetriever.OPTION_CLOSEST)
                .build()
        } else {
            ImageRequest.Builder(context).data(uri).build()
        }
    }

    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(6.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
    ) {
        // Thumbnail or video frame
        AsyncImage(
            model = request,
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Small play badge overlay
if (isVideo) {
    // A 22 dp, half-transparent black circle in the bottom-end corner holds a 16 dp white play
    // arrow.
    Box(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(6.dp)
            .size(22.dp)
            .clip(CircleShape)
            .background(Color(0x80000000)),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = "Video",
            modifier = Modifier.size(16.dp),
            tint = Color.White
        )
    }
}


        // Selection ring
        val OrangeGradient = remember {
            Brush.verticalGradient(
                listOf(Color(0xFFFF6D00), Color(0xFFFF3D00))
            )
        }
        val size = 22.dp
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)
                .size(size),
            contentAlignment = Alignment.TopStart
        ) {
            // Selected cells stack three layers in draw order: a thin white border, the orange
            // gradient disc over the same bounds, then a 10 dp white dot in the centre. Unselected
            // cells show only an empty 2 dp white ring.
            if (selected) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clip(CircleShape)
                        .border(1.dp, Color.White.copy(alpha = 0.95f), CircleShape)
                )
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clip(CircleShape)
                        .background(OrangeGradient)
                )
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(Color.White)
                )
            } else {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clip(CircleShape)
                        .border(2.dp, Color.White, CircleShape)
                )
            }
        }
    }
}

/* -------------------------------------------------------------------------- */
/*  Helpers                                                                   */
/* -------------------------------------------------------------------------- */

@Composable
private fun rememberVideoCapableImageLoader(): ImageLoader {
    val context = LocalContext.current
    // The loader is rebuilt only when the context object changes. VideoFrameDecoder lets Coil turn
    // a video URI into a still frame.
    return remember(context) {
        ImageLoader.Builder(context)
            .components {
                add(VideoFrameDecoder.Factory())
            }
            .build()
    }
}

/**
 * Decides by MIME type first. Any non-null type returns at once: true only when it starts with
 * video, so video/mp4 gives true and image/jpeg gives false. Only a null type falls back to the
 * MediaStore MEDIA_TYPE column.
 */
internal fun Context.isVideoUri(uri: Uri): Boolean {
    contentResolver.getType(uri)?.let { return it.startsWith("video") }
    // getColumnIndexOrThrow throws if the provider lacks the column, and that exception is not
    // caught here.
    contentResolver.query(uri, arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE), null, null, null)
        ?.use { c ->
            val typeCol = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
            if (c.moveToFirst()) {
                val type = c.getInt(typeCol)
                return type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            }
        }
    // Reached when the query returns no cursor or no rows.
    return false
}

/**
 * Query BOTH images and video using MediaStore.Files and reconstruct the correct content:// URIs.
 */
private fun queryAllMedia(context: Context): List<Uri> {
    // URIs are collected in cursor order, so the list is newest first. A null cursor gives an
    // empty list.
    val out = mutableListOf<Uri>()

    // The Files collection on the external volume holds both images and videos, so one query
    // covers both.
    val collection = MediaStore.Files.getContentUri("external")

    // DATE_ADDED is listed for the sort order. Only _ID and MEDIA_TYPE are read from each row.
    val projection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Files.FileColumns.DATE_ADDED
    )

    // Only images + videos
    val selection =
        "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?"

    val selectionArgs = arrayOf(
        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
    )

    val sort = "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"

    context.contentResolver.query(
        collection,
        projection,
        selection,
        selectionArgs,
        sort
    )?.use { cursor ->

        val idCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
        val typeCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)

        while (cursor.moveToNext()) {
            val id = cursor.getLong(idCol)
            val type = cursor.getInt(typeCol)

            // Reconstruct the URI using the REAL provider + REAL _ID
            val uri = when (type) {
                // Each row's URI is rebuilt under the images or video provider that matches its
                // type, so getType and Coil see the matching collection. Rows of any other type
                // become null and are skipped by the ?.let below.
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> {
                    ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                    )
                }
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> {
                    ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id
                    )
                }
                else -> null
            }

            uri?.let(out::add)
        }
    }

    return out
}

/* -------------------------------------------------------------------------- */
/*  Permission helpers                                                        */
/* -------------------------------------------------------------------------- */

private fun Context.checkSelfPermissionCompat(permission: String): Boolean =
    try {
        // Any exception from the check yields false. A failing check therefore reads as not
        // granted, and the picker shows its hint.
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    } catch (_: Throwable) {
        // If the permission isn't declared, treat as not granted
        false
    }

/* -------------------------------------------------------------------------- */
/*  Size check utilities                                                      */
/* -------------------------------------------------------------------------- */

private fun Long.toReadableMB(): String =
    String.format("%.1f MB", this.toFloat() / (1024 * 1024))

/**
 * Tries the provider's SIZE column first, skipping a null value, then the length of an
 * AssetFileDescriptor. An exception in either step moves on to the next. null means neither step
 * produced a size, which the picker treats as too large.
 */
private fun Context.getUriSizeBytes(uri: Uri): Long? {
    // 1) Try OpenableColumns SIZE
    try {
        contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
            ?.use { c ->
                val idx = c.getColumnIndexOrThrow(OpenableColumns.SIZE)
                if (c.moveToFirst() && !c.isNull(idx)) return c.getLong(idx)
            }
    } catch (_: Throwable) { /* provider may not implement; continue */ }

    // 2) Try AssetFileDescriptor.length
    try {
        contentResolver.openAssetFileDescriptor(uri, "r")?.use { afd ->
            val len = afd.length
            // A negative length means the descriptor does not know the size, so that case falls
            // through to null.
            if (len >= 0) return len
        }
    } catch (_: Throwable) { /* ignore */ }

    // Unknown
    return null
}

/* -------------------------------------------------------------------------- */
/*  File / multipart utilities                                                */
/* -------------------------------------------------------------------------- */

/**
 * Resolves a file:// URI directly, or copies a content:// URI into the cache dir.
 */
fun Context.uriToFile(uri: Uri): File? {
    // file URIs map straight to their path. content URIs are copied to the cache directory under
    // the provider's display name, or temp_file when that column is missing; copying to a name
    // that already exists overwrites that cache file. Any exception, including one from a file URI
    // without a path, is printed and gives null.
    return try {
        when (uri.scheme) {
            "file" -> File(uri.path!!)
            "content" -> {
                var fileName = "temp_file"
                contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (cursor.moveToFirst() && nameIndex != -1) {
                        fileName = cursor.getString(nameIndex)
                    }
                }
                val input = contentResolver.openInputStream(uri) ?: return null
                // Keep only the last path segment so a provider-supplied name can't leave the cache dir
                val file = File(cacheDir, File(fileName).name)
                input.use { source ->
                    FileOutputStream(file).use { target -> source.copyTo(target) }
                }
                file
            }
            else -> null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Images are downscaled to fit [maxWidth] x [maxHeight] and re-encoded as JPEG;
 * videos are copied as-is. Other types yield null.
 */
fun Context.createMultipartFromUri(
    uri: Uri,
    maxWidth: Int = 1080,
    maxHeight: Int = 1080,
    paramName: String = "file"
): MultipartBody.Part? {
    // A missing MIME type falls back to application/octet-stream. That type matches neither branch
    // and so returns null, as does any exception, which is printed first.
    return try {
        val type = contentResolver.getType(uri) ?: "application/octet-stream"
        when {
            type.startsWith("image") -> {
                // The bounds are read first, and the photo is decoded subsampled by the largest
                // power of two that keeps both sides at or above the bounds.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
                var sample = 1
                // For example, take a 4000 × 3000 photo and the 1080 bounds. Halving once gives
                // 2000 × 1500, both still at least 1080, so sample becomes 2. Halving again gives
                // 1000 × 750, so the loop stops and the decoded bitmap is 2000 × 1500. If the
                // bounds read failed, outWidth stays negative and sample stays 1.
                while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2
                val original = contentResolver.openInputStream(uri)
                    ?.use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample }) }
                    ?: return null
                // Continuing the example, scale = min(1080 / 2000, 1080 / 1500) = min(0.54, 0.72)
                // = 0.54. The bitmap becomes 1080 × 810, so the aspect ratio is kept.
                val scale = min(
                    maxWidth.toFloat() / original.width,
                    maxHeight.toFloat() / original.height
                )
                val scaled = Bitmap.createScaledBitmap(
                    original,
                    (original.width * scale).toInt(),
                    (original.height * scale).toInt(),
                    true
                )
                // A timestamped name keeps each compressed copy distinct, and the file stays in
                // the cache because the request body reads it only when the part is written out.
                // The JPEG is encoded at quality 60.
                val file = File(cacheDir, "compressed_image_${System.currentTimeMillis()}.jpg")
                FileOutputStream(file).use { out ->
                    scaled.compress(Bitmap.CompressFormat.JPEG, 60, out)
                }
                val body = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
                MultipartBody.Part.createFormData(paramName, file.name, body)
            }
            // Videos are copied unchanged. The cache file always gets an .mp4 name, while the
            // part's media type comes from the resolver's MIME type.
            type.startsWith("video") -> {
                val input = contentResolver.openInputStream(uri) ?: return null
                val file = File(cacheDir, "picked_video_${System.currentTimeMillis()}.mp4")
                input.use { source ->
                    FileOutputStream(file).use { target -> source.copyTo(target) }
                }
                val body = file.asRequestBody(type.toMediaTypeOrNull())
                MultipartBody.Part.createFormData(paramName, file.name, body)
            }
            else -> null
        }
    } catch (e: Exception) {
        // Only Exception subclasses are caught here. Errors such as OutOfMemoryError while
        // decoding a large bitmap still propagate.
        e.printStackTrace()
        null
    }
}
