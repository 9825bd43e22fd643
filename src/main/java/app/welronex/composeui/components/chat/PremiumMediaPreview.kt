/*
 * Renders chat media in three forms: an inline preview of a picked Uri, a thumbnail with a play
 * mark for a premium video URL, and a full-screen dialog for a media URL. Picked media is sorted
 * by the context's Uri check, and URLs by their file extension through isVideoUrl. Either way, a
 * video goes to VideoPlayer and an image goes to Coil's AsyncImage with Fit scaling, so the whole
 * picture shows on black. The close icon and the send-button fill stand on their own, and the
 * close icon is also the dialog's dismiss button.
 */
package app.welronex.composeui.components.chat

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.welronex.composeui.R
import app.welronex.composeui.components.VideoThumbnail
import app.welronex.composeui.components.profile.VideoPlayer
import coil.compose.AsyncImage

private val videoExtensions = setOf("mp4", "mov", "m4v", "webm", "mkv", "3gp", "m3u8")

/**
 * True when the URL's path (query and fragment ignored) ends in a video file extension.
 */
fun isVideoUrl(url: String): Boolean =
    url.substringBefore('#').substringBefore('?').substringAfterLast('.', "").lowercase() in videoExtensions

/**
 * The picked media before it is sent: a video plays, an image is shown whole.
 */
@Composable
fun PremiumMediaPreview(uri: Uri, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Keyed on uri, so the check runs once per picked item and again only when the uri changes,
    // not on every recomposition.
    val isVideo = remember(uri) { context.isVideoUri(uri) }
    // The clip comes before the background, so the black fill takes the rounded corners, and any
    // space around Fit content stays black.
    Box(modifier = modifier.clip(RoundedCornerShape(12.dp)).background(Color.Black), contentAlignment = Alignment.Center) {
        if (isVideo) {
            VideoPlayer(uri = uri.toString(), modifier = Modifier.fillMaxSize())
        } else {
            AsyncImage(model = uri, contentDescription = null, contentScale = ContentScale.Fit, modifier = Modifier.fillMaxSize())
        }
    }
}

/**
 * A premium video's first frame with a play mark over it.
 */
@Composable
fun PremiumVideoWithThumbnail(videoUrl: String, modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The thumbnail is composed first and the icon second, so the play mark draws over the
        // frame.
        VideoThumbnail(url = videoUrl, modifier = Modifier.fillMaxSize())
        Icon(
            Icons.Default.PlayArrow,
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.size(36.dp).background(Color.Black.copy(alpha = 0.4f), CircleShape)
        )
    }
}

/**
 * Full-screen viewer for a chat's media URL: videos play, images are shown whole. Close or back
 * dismisses it.
 */
@Composable
fun FullScreenMediaPreview(mediaUrl: String, onDismiss: () -> Unit) {
    // usePlatformDefaultWidth = false lets the dialog span the whole screen instead of the
    // platform's default dialog width. Back or an outside tap reaches onDismiss.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            if (isVideoUrl(mediaUrl)) {
                VideoPlayer(uri = mediaUrl, modifier = Modifier.fillMaxSize())
            } else {
                AsyncImage(model = mediaUrl, contentDescription = null, contentScale = ContentScale.Fit, modifier = Modifier.fillMaxSize())
            }
            // Placed after the media so it draws above the player or image, at the top-start
            // corner. It calls the same onDismiss as back.
            IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.TopStart).padding(16.dp)) { CloseIcon() }
        }
    }
}

/** White close mark for dark screens. */
@Composable
fun CloseIcon() {
    Icon(Icons.Default.Close, contentDescription = "Close", tint = Color.White)
}

/**
 * Fill of the send button: the app's button gradient clipped to shape, with the label centred.
 */
@Composable
fun SendButtonContent(shape: Shape, label: String) {
    // Fills its parent, so the calling button sets the size. The clip comes before the background
    // so the gradient follows the given shape.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(shape)
            .background(
                Brush.horizontalGradient(
                    listOf(colorResource(R.color.compose_ui_button_gradients_1), colorResource(R.color.compose_ui_button_gradients_2))
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(text = label, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}
