package app.welronex.composeui.components.privatecall

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Tells a caller with too few coins that this call is their free call, which lasts at most one
 * minute. OK or dismissing closes it.
 */
@Composable
fun FreeCallDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Free call", color = Color.White) },
        text = { Text("This call is free and lasts up to 1 minute. Recharge coins to talk longer.", color = Color.White) },
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK", color = Color.White) } },
        containerColor = Color(0xFF1E1E1E)
    )
}
