/*
 * Builds a popup menu, only as wide as its content needs, with a Camera row and a Gallery row
 * split by a faint white divider; each row calls onDismiss before its own callback, so the popup
 * is told to close before the chosen action starts.
 */
package app.welronex.feature.chatdetails.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AttachPopupItems(
    onDismiss: () -> Unit,
    onCamera: () -> Unit,
    onGallery: () -> Unit
) {
    // IntrinsicSize.Min sizes the column to its rows' minimum width, which also bounds the
    // divider.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MenuRow(Icons.Outlined.PhotoCamera, "Camera") {
            onDismiss()
            onCamera()
        }
        Divider(color = Color.White.copy(alpha = 0.08f))
        MenuRow(Icons.Outlined.Image, "Gallery") {
            onDismiss()
            onGallery()
        }
    }
}
