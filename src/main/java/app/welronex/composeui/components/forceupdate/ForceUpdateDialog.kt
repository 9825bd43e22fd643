package app.welronex.composeui.components.forceupdate

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

/**
 * Blocks the app until the user updates: it can't be dismissed, and its only action is [onUpdate].
 */
@Composable
fun ForceUpdateDialog(onUpdate: () -> Unit) = BlockingDialog(
    title = "Update required",
    text = "A new version of the app is available. Please update to continue.",
    action = "Update",
    onAction = onUpdate,
)

/**
 * Blocks the app until the user confirms being 18 or older: it can't be dismissed, and its only
 * action is [onConfirm].
 */
@Composable
fun ForceAgeVerificationDialog(onConfirm: () -> Unit) = BlockingDialog(
    title = "Age verification",
    text = "You must be 18 or older to use the app. Please confirm your age to continue.",
    action = "I am 18 or older",
    onAction = onConfirm,
)

/** A dialog that back and outside taps can't dismiss; its one button, [action], is the way on. */
@Composable
private fun BlockingDialog(title: String, text: String, action: String, onAction: () -> Unit) {
    AlertDialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onAction) { Text(action) } },
    )
}
