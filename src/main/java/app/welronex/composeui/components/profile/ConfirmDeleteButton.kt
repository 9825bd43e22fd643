/*
 * Renders the confirm button of a delete dialog. Its click first sets the shared showConfirmDelete
 * flag to false, which hides the dialog, then deletes the media by its id and finally calls
 * onDismiss.
 */
package app.welronex.composeui.components.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.welronex.model.local.feature.profile.MediaEntity

internal class ConfirmDeleteButton(
    private val onDelete: (String) -> Unit,
    private val media: MediaEntity,
    private val onDismiss: () -> Unit,
    private val showConfirmDelete: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Remembered so that recompositions reuse one lambda until onDelete, media or onDismiss
        // changes.
        val onClick = remember(onDelete, media, onDismiss) {
            {
                showConfirmDelete.value = false
                onDelete(media.id)
                onDismiss()
            }
        }
        TextButton(
            onClick = onClick
        ) {
            Text("Delete")
        }
    }
}
