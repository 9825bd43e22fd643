/*
 * Shows a confirmation dialog before a story is deleted: Delete calls onConfirm and Cancel calls
 * onCancel. Neither button hides the dialog by itself, so the caller must stop composing it.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton

/**
 * Labels are top-level RowScope lambdas, so TextButton receives the same instance on every
 * composition.
 */
private val cancelLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel", color = Color.White)
}

private val deleteLabel: @Composable RowScope.() -> Unit = {
    Text("Delete", color = Color.White)
}

/**
 * Asks before a story is deleted. Dismissing the dialog counts as cancel.
 */
@Composable
fun DeleteStoryDialog(onCancel: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onCancel,
        title = { Text("Delete story?", color = Color.White) },
        text = { Text("This story will be removed for everyone.", color = Color.White) },
        confirmButton = { TextButton(onClick = onConfirm, content = deleteLabel) },
        dismissButton = { TextButton(onClick = onCancel, content = cancelLabel) },
        containerColor = Color(0xFF1A1A1A)
    )
}
