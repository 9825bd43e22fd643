/*
 * Renders the cancel button of a delete dialog; its click only sets the shared showConfirmDelete
 * flag to false, which closes the dialog and deletes nothing.
 */
package app.welronex.composeui.components.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ConfirmDeleteCancelButton(
    private val showConfirmDelete: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        val onClick = remember {
            {
                showConfirmDelete.value = false
            }
        }
        TextButton(
            onClick = onClick
        ) {
            Text("Cancel")
        }
    }
}
